/*
 * Confirms the pay screen's info dialog: purchaseCard is called first, and only then is the dialog
 * cancelled.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PayDialogConfirmClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayDialogConfirmClickListener(PayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.purchaseCard();
		activity.infoDialog.cancel();
	}
}
