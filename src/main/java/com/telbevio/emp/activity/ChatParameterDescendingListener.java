/*
 * Writes "1" into ChatParameterActivity.order. The ascending listener writes "2" into the same
 * field, so only the last tap counts.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterDescendingListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterDescendingListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stored in order and read when the search intent is built.
	 */
	public void onClick(View v) {
		activity.order = "1";
	}
}
