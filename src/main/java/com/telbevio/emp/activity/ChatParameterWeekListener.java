/*
 * Writes "2" into ChatParameterActivity.unit, between the day listener's "1" and the month
 * listener's "3".
 */
package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterWeekListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterWeekListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Read only when the search listener builds its intent.
	 */
	public void onClick(View v) {
		activity.unit = "2";
	}
}
