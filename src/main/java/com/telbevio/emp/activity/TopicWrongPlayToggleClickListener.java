/*
 * With audio prepared, a click stops playback if a MediaPlayer exists; otherwise it hides the play
 * button and sets the play state to 0.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TopicWrongPlayToggleClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongPlayToggleClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		if (activity.audioPrepared) {
			if (activity.mediaPlayer != null) {
				activity.stopAudio();
			}
		} else {
			activity.playView.setVisibility(View.GONE);
			activity.setPlayState(0);
		}
	}
}
