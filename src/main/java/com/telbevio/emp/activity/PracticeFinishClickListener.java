/*
 * Closes the practice activity when the bound view is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PracticeFinishClickListener implements View.OnClickListener {

	
	final PracticePullActivity practiceActivity;
	PracticeFinishClickListener(PracticePullActivity practiceActivity) {
		this.practiceActivity = practiceActivity;
	}
	@Override
	public void onClick(View v) {
		practiceActivity.finish();
	}

}
