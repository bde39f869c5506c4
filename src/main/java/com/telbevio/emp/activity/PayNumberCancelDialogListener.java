/*
 * Finishes the pay-number screen when the dialog button it is attached to is clicked, whichever
 * button that is.
 */
package com.telbevio.emp.activity;

import android.content.DialogInterface;

class PayNumberCancelDialogListener implements DialogInterface.OnClickListener {
	final PayNumberActivity activity;

	PayNumberCancelDialogListener(PayNumberActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
