/*
 * On a player error, clears both playing and paused so the next tap starts a fresh play. Returning
 * false makes MediaPlayer also call the completion listener.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;

/**
 * 处理播放出现错误的监听
 */
class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

	final TrainingMediaActivity activity;

	PlaybackErrorListener(TrainingMediaActivity act) {
		activity = act;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.playing = false;
		activity.paused = false;
		return false;
	}

}
