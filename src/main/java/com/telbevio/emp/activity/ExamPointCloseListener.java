/*
 * Click handler that closes the exam point screen by finishing its activity.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ExamPointCloseListener implements View.OnClickListener {

	final ExamPointActivity activity;

	ExamPointCloseListener(ExamPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
