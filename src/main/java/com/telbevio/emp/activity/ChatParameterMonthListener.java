/*
 * Writes "3" into ChatParameterActivity.unit, the same field the day listener sets to "1" and the
 * week listener to "2".
 */
package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterMonthListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterMonthListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Kept as a string because the search passes it as the "cycle" extra.
	 */
	public void onClick(View v) {
		activity.unit = "3";
	}
}
