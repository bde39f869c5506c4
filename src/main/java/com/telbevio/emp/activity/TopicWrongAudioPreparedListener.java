/*
 * Marks the activity's audio as prepared once MediaPlayer finishes preparing;
 * TopicWrongPlayToggleClickListener checks this flag before stopping playback.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;

class TopicWrongAudioPreparedListener implements MediaPlayer.OnPreparedListener {
	final TopicWrongActivity activity;

	TopicWrongAudioPreparedListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.mediaPlayer.getDuration();
		activity.audioPrepared = true;
	}
}
