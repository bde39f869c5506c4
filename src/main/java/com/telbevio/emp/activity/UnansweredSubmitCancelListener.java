/*
 * Cancel action owned by a PracticeSubmitClickListener; it closes the shared info dialog through
 * the owner's activity and submits nothing.
 */
package com.telbevio.emp.activity;

import android.view.View;

class UnansweredSubmitCancelListener implements View.OnClickListener {

	final PracticeSubmitClickListener owner;

	UnansweredSubmitCancelListener(PracticeSubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.infoDialog.cancel();
	}
}
