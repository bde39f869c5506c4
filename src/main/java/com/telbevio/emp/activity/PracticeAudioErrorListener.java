/*
 * Handles a player error by clearing the activity's playing and audioReady flags, restoring the
 * idle expert icon and showing a long toast, so the next tap starts playback from scratch.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.telbevio.emp.R;

class PracticeAudioErrorListener implements MediaPlayer.OnErrorListener {

	
	final PracticePullActivity practiceActivity;

	PracticeAudioErrorListener(PracticePullActivity practiceActivity) {
		this.practiceActivity = practiceActivity;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		practiceActivity.playing = false;
		practiceActivity.audioReady = false;
		practiceActivity.knowledgeExpertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert);
		Toast.makeText(practiceActivity, "音频格式错误，请重试", Toast.LENGTH_LONG).show();
		// Returning false tells MediaPlayer the error was not handled, which makes it call the
		// completion listener as well.
		return false;
	}

}
