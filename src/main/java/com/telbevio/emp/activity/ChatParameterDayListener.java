/*
 * Writes "1" into ChatParameterActivity.unit. The week listener writes "2" and the month listener
 * "3" into the same field.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterDayListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterDayListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	/**
	 * The last tapped cycle option wins; no other state changes.
	 */
	public void onClick(View v) {
		activity.unit = "1";
	}
}
