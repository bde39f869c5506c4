/*
 * Opens the confirm dialog only when singleCards holds at least one card; with an empty list the
 * click is ignored.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PayShowDetailClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayShowDetailClickListener(PayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.singleCards.size() != 0) {
			activity.showConfirmDialog();
		}
	}
}
