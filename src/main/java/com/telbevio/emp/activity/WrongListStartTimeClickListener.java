/*
 * Opens the shared date picker with the start-time resource id; the end-time listener differs only
 * in that id.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class WrongListStartTimeClickListener implements View.OnClickListener {
	final MyWrongListActivity activity;

	WrongListStartTimeClickListener(MyWrongListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDatePickerDialog(R.string.ctbri_search_start_time);
	}
}
