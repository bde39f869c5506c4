package com.telbevio.emp.alipay;

import android.view.View;

/**
 * Starts the payment by calling pay on the given ConfirmPayActivity each time the view it listens
 * on is clicked.
 */
class ConfirmPayClickListener implements View.OnClickListener {
	final ConfirmPayActivity activity;

	ConfirmPayClickListener(ConfirmPayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.pay();
	}
}
