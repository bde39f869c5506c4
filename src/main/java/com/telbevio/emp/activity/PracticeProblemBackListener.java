/*
 * Back button on the problem screen; it finishes the activity without starting a submission.
 */
package com.telbevio.emp.activity;

import android.view.View;

/**
 * 返回按钮
 */
class PracticeProblemBackListener implements View.OnClickListener {

	final PracticeProblemActivity activity;

	PracticeProblemBackListener(PracticeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
