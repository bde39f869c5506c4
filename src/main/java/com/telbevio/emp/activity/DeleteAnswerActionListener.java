/*
 * Click listener that hands the delete button click to the DeleteAnswerActivity's confirmDelete
 * method.
 */
package com.telbevio.emp.activity;

import android.view.View;

class DeleteAnswerActionListener implements View.OnClickListener {
	final DeleteAnswerActivity activity;

	DeleteAnswerActionListener(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.confirmDelete();
	}
}
