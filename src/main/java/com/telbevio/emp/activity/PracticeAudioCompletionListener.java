/*
 * When playback reaches its end, clears the activity's playing and audioReady flags and restores
 * the idle expert icon. With both flags false, the next tap in PracticeAudioPlayClickListener
 * starts playback again through playAudio.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;

import com.telbevio.emp.R;

class PracticeAudioCompletionListener implements MediaPlayer.OnCompletionListener {

	
	final PracticePullActivity practiceActivity;
	PracticeAudioCompletionListener(PracticePullActivity practiceActivity) {
		this.practiceActivity = practiceActivity;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		practiceActivity.playing = false;
		practiceActivity.audioReady = false;
		practiceActivity.knowledgeExpertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert);
	}

}
