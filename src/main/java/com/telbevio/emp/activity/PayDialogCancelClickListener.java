/*
 * Dismisses the pay screen's info dialog through cancel, with no purchase made.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PayDialogCancelClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayDialogCancelClickListener(PayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.infoDialog.cancel();
	}
}
