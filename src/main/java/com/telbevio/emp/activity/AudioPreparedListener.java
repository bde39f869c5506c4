/*
 * Starts playback as soon as the MediaPlayer reports that it is prepared, so preparing leads
 * straight into playing.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

	final KnowledgeProblemActivity activity;

	AudioPreparedListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
	}
}
