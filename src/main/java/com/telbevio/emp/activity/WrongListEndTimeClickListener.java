/*
 * Opens the shared date picker with the end-time resource id; the start-time listener differs only
 * in that id.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class WrongListEndTimeClickListener implements View.OnClickListener {
	final MyWrongListActivity activity;

	WrongListEndTimeClickListener(MyWrongListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDatePickerDialog(R.string.ctbri_search_end_time);
	}
}
