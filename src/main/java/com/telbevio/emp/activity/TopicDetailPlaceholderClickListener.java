/*
 * Click listener with an empty onClick; setting it makes a view clickable while any click does
 * nothing.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TopicDetailPlaceholderClickListener implements View.OnClickListener {
	final TopicDetailByUrlActivity activity;

	TopicDetailPlaceholderClickListener(final TopicDetailByUrlActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
	}
}
