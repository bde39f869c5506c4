/*
 * Confirm action owned by a PracticeSubmitClickListener. It shows the waiting overlay, starts the
 * exam submission, then closes the shared info dialog.
 */
package com.telbevio.emp.activity;

import android.view.View;

class UnansweredSubmitConfirmListener implements View.OnClickListener {

	final PracticeSubmitClickListener owner;

	UnansweredSubmitConfirmListener(PracticeSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.waitingLayout.setVisibility(View.VISIBLE);
		owner.activity.submitExam();
		owner.activity.infoDialog.cancel();
	}
}
