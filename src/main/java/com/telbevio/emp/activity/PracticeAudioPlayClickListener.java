/*
 * Toggles the activity's audio using two shared flags. Both false means not started, so playback
 * starts through playAudio. playing true with audioReady false means playing, so it pauses.
 * audioReady true means paused, so it resumes. The expert icon is switched to match each state,
 * and a missing url only shows a toast.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

class PracticeAudioPlayClickListener implements View.OnClickListener {

	
	final PracticePullActivity practiceActivity;
	PracticeAudioPlayClickListener(PracticePullActivity practiceActivity) {
		this.practiceActivity = practiceActivity;
	}
	@Override
	public void onClick(View v) {
		String url = practiceActivity.practiseKnowledge.getAudio();
		Log.v("musicurl", ">>" + url);
		// An empty url and the literal string "null" both count as no audio.
		if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
			if (practiceActivity.playing && !practiceActivity.audioReady) {
				practiceActivity.mediaPlayer.pause();
				practiceActivity.audioReady = true;
				practiceActivity.knowledgeExpertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert);

			} else if (practiceActivity.audioReady) {
				practiceActivity.mediaPlayer.start();
				practiceActivity.audioReady = false;
				practiceActivity.knowledgeExpertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert_play);

			} else {
				// 第一次播放音频，标志状态为正在播放
				practiceActivity.playing = true;
				practiceActivity.knowledgeExpertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert_play);

				practiceActivity.playAudio(url);
			}

		} else {
			Toast.makeText(practiceActivity.getApplicationContext(), "暂无音频。", Toast.LENGTH_LONG).show();
		}

	}
	
}
