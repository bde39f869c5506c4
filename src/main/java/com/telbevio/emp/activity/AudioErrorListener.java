/*
 * On a MediaPlayer error, resets both playback flags and the expert icon to the idle state, then
 * shows a long toast.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.telbevio.emp.R;

class AudioErrorListener implements MediaPlayer.OnErrorListener {

	final KnowledgeProblemActivity activity;

	AudioErrorListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		this.activity.audioPlaying = false;
		this.activity.audioStopped = false;

		this.activity.expertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert);

		Toast.makeText(this.activity, "音频格式错误，请重试", Toast.LENGTH_LONG).show();
		// Returning false makes the player also call its completion listener.
		return false;
	}
}
