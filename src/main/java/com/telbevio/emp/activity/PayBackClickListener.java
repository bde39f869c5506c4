/*
 * Finishes the pay screen when its back view is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PayBackClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayBackClickListener(PayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
