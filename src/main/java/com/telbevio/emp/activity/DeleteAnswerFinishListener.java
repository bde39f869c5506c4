/*
 * Click listener that closes the DeleteAnswerActivity by calling finish on it.
 */
package com.telbevio.emp.activity;

import android.view.View;

class DeleteAnswerFinishListener implements View.OnClickListener {
	final DeleteAnswerActivity activity;

	DeleteAnswerFinishListener(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
