/*
 * Completion listener that logs the stop and sets the activity's playStatus to -1, the value
 * TopicWrongNoAudioClickListener logs.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;

import com.telbevio.emp.utils.Logger;

class TopicWrongAudioStopListener implements MediaPlayer.OnCompletionListener {
	final TopicWrongActivity activity;

	TopicWrongAudioStopListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		Logger.log("play stop");
		activity.playStatus = -1;
	}
}
