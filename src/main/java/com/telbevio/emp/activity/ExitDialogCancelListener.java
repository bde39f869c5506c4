/*
 * Closes the exit confirmation dialog and leaves the user on the current question.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ExitDialogCancelListener implements View.OnClickListener {

	final ExitClickListener parent;

	ExitDialogCancelListener(ExitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		this.parent.activity.infoDialog.cancel();
	}
}
