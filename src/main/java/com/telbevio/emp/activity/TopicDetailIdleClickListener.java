/*
 * Click listener whose onClick is empty, so clicks on its view are accepted and have no effect.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TopicDetailIdleClickListener implements View.OnClickListener {
	final TopicDetailByUrlActivity activity;

	TopicDetailIdleClickListener(final TopicDetailByUrlActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
	}
}
