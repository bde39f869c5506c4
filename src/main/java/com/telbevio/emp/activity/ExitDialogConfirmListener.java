/*
 * Confirms leaving despite an unanswered question: finishes the activity, then cancels the dialog
 * so it does not stay open.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ExitDialogConfirmListener implements View.OnClickListener {

	final ExitClickListener parent;

	ExitDialogConfirmListener(ExitClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		this.parent.activity.finish();
		this.parent.activity.infoDialog.cancel();
	}
}
