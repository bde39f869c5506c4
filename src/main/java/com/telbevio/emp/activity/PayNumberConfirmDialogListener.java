/*
 * Dialog button listener for PayNumberActivity; which is ignored, so every button it is set on
 * triggers requestSaveCard.
 */
package com.telbevio.emp.activity;

import android.content.DialogInterface;

class PayNumberConfirmDialogListener implements DialogInterface.OnClickListener {
	final PayNumberActivity activity;

	PayNumberConfirmDialogListener(PayNumberActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sends the card save request.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.requestSaveCard();
	}
}
