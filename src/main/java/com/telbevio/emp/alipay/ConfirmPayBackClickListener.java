/*
 * Closes the payment confirmation screen when the view it listens on is clicked, by calling finish
 * on the activity it was given.
 */
package com.telbevio.emp.alipay;

import android.view.View;

class ConfirmPayBackClickListener implements View.OnClickListener {
	final ConfirmPayActivity activity;

	ConfirmPayBackClickListener(ConfirmPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Leaves without paying; the caller re-reads its state on return.
	 */
	public void onClick(View v) {
		activity.finish();
	}
}
