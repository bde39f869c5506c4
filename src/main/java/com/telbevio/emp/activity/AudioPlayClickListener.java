/*
 * Toggles audio for the current question when the expert image is tapped. Two flags shared with
 * the activity and its player listeners drive it: audioPlaying means playback was started, and
 * audioStopped means it is paused.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

class AudioPlayClickListener implements View.OnClickListener {

	final KnowledgeProblemActivity activity;

	AudioPlayClickListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String audioUrl = this.activity.knowledgeList.get(this.activity.index).getAudio();
		Log.v("musicurl", ">>" + audioUrl);
		// An empty URL or the literal string null means the question has no audio, and a toast is
		// shown instead.
		if((!TextUtils.isEmpty(audioUrl)) && (!"null".equals(audioUrl))) {
			// Playing and not paused leads to pause. Paused leads to resuming the same player.
			// Otherwise playAudio loads the URL from the start.
			if ((this.activity.audioPlaying) && (!this.activity.audioStopped)) {
				this.activity.player.pause();
				this.activity.audioStopped = true;

				this.activity.expertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert);
			} else if (this.activity.audioStopped) {
				this.activity.player.start();
				this.activity.audioStopped = false;

				this.activity.expertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert_play);
			} else {
				this.activity.audioPlaying = true;
				this.activity.expertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert_play);
				this.activity.playAudio(audioUrl);
			}
		} else{
			Toast.makeText(this.activity.getApplicationContext(), "暂无音频。", Toast.LENGTH_LONG).show();
		}
	}
}
