/*
 * When playback completes, shows the play button again and clears audioPrepared, so the next
 * play-toggle click takes the not-prepared path.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;
import android.view.View;

class TopicWrongAudioCompletedListener implements MediaPlayer.OnCompletionListener {
	final TopicWrongActivity activity;

	TopicWrongAudioCompletedListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playView.setVisibility(View.VISIBLE);
		activity.audioPrepared = false;
	}
}
