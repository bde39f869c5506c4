/*
 * Closes the order detail screen when its back view is clicked, by finishing the activity it
 * holds.
 */
package com.telbevio.emp.activity;

import android.view.View;

class OrderDetailBackClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailBackClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
