/*
 * Closes TopicWrongActivity by calling its finish() whenever the attached view is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TopicWrongFinishClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongFinishClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
