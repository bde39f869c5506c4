package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class ChatParameterStartTimeListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterStartTimeListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	/**
	 * The resource id doubles as the time type that TimePickListener compares against.
	 */
	public void onClick(View v) {
		activity.showConfirmDialog(R.string.ctbri_search_start_time);
	}
}
