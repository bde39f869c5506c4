/*
 * Cancel action of the dialog shown when the last question is answered while others remain
 * unanswered; it closes the dialog without submitting.
 */
package com.telbevio.emp.activity;

import android.view.View;

class UnansweredDialogCancelListener implements View.OnClickListener {

	final OptionClickListener owner;

	UnansweredDialogCancelListener(OptionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.infoDialog.cancel();
	}
}
