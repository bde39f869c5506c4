/*
 * Click handler for when there is no audio: logs the activity's playStatus and shows a long toast
 * instead of playing anything.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.utils.Logger;

class TopicWrongNoAudioClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongNoAudioClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		Logger.log("playStatus >>" + activity.playStatus);
		Toast.makeText(activity.getApplicationContext(), "暂无音频", Toast.LENGTH_LONG).show();
	}
}
