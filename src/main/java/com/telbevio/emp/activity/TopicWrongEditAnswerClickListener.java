/*
 * On click, starts EditAnswerPicActivity from TopicWrongActivity and hands it the current
 * wrongItem under the "edit_bean" extra, the same way EditAnswerPicClickListener does.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class TopicWrongEditAnswerClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongEditAnswerClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, EditAnswerPicActivity.class);
		intent.putExtra("edit_bean", activity.wrongItem);
		activity.startActivity(intent);
	}
}
