/*
 * Opens EditAnswerPicActivity from a TopicWrongActivity when clicked, passing the activity's
 * current wrongItem under the "edit_bean" extra.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class EditAnswerPicClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	EditAnswerPicClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, EditAnswerPicActivity.class);
		intent.putExtra("edit_bean", activity.wrongItem);
		activity.startActivity(intent);
	}
}
