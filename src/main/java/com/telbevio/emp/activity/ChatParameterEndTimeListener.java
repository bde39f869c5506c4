/*
 * Click listener that opens the activity's date dialog for the end time by passing the end-time
 * string resource id to showConfirmDialog.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class ChatParameterEndTimeListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterEndTimeListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showConfirmDialog(R.string.ctbri_search_end_time);
	}
}
