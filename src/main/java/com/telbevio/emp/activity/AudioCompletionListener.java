/*
 * When the activity's MediaPlayer finishes, clears both shared playback flags so the next tap
 * starts playback afresh, and restores the idle expert icon.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;

import com.telbevio.emp.R;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final KnowledgeProblemActivity activity;

	AudioCompletionListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		this.activity.audioPlaying = false;
		this.activity.audioStopped = false;

		this.activity.expertIv
				.setImageResource(R.drawable.ctbri_knowledgeproblem_expert);
	}
}
