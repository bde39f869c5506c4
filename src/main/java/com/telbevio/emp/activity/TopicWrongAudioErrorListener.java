/*
 * On a playback error, resets the activity's play state to 0 and clears audioPrepared.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;

class TopicWrongAudioErrorListener implements MediaPlayer.OnErrorListener {
	final TopicWrongActivity activity;

	TopicWrongAudioErrorListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.setPlayState(0);
		activity.audioPrepared = false;
		// Returning false makes MediaPlayer also call its completion listener.
		return false;
	}
}
