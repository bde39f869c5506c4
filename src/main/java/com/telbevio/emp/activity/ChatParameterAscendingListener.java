/*
 * Writes "2" into ChatParameterActivity.order. The descending listener writes "1" into the same
 * field, so the later tap wins.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterAscendingListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterAscendingListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only records the choice; the search listener reads order later.
	 */
	public void onClick(View v) {
		activity.order = "2";
	}
}
