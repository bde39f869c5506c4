/*
 * Closes PracticeResultsActivity when the bound view is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ResultsFinishClickListener implements View.OnClickListener {

	final PracticeResultsActivity activity;

	ResultsFinishClickListener(PracticeResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();//结束
	}
}
