/*
 * Starts the player as soon as it reports prepared, so playback of the url given to playAudio
 * begins once preparation completes.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;

class PracticeAudioPreparedListener implements MediaPlayer.OnPreparedListener {

	
	final PracticePullActivity practiceActivity;
	PracticeAudioPreparedListener(PracticePullActivity practiceActivity) {
		this.practiceActivity = practiceActivity;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

}
