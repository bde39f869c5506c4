/*
 * Closes the shared info dialog without submitting when the user declines to hand in a fully
 * answered exam.
 */
package com.telbevio.emp.activity;

import android.view.View;

class FinishedDialogCancelListener implements View.OnClickListener {

	final OptionClickListener owner;

	FinishedDialogCancelListener(OptionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.infoDialog.cancel();
	}
}
