/*
 * Closes TopicDetailByUrlActivity by calling its finish() on any click of the view it is attached
 * to.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TopicDetailFinishClickListener implements View.OnClickListener {
	final TopicDetailByUrlActivity activity;

	TopicDetailFinishClickListener(final TopicDetailByUrlActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
