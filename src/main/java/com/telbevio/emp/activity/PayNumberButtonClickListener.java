/*
 * Checks the remaining use count before consuming. Zero or a negative count shows a toast and
 * closes the screen; otherwise showConsumeDialog is opened.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

class PayNumberButtonClickListener implements View.OnClickListener {
	final PayNumberActivity activity;
	PayNumberButtonClickListener(PayNumberActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.payNumber <= 0) {
			Toast.makeText(activity.screenContext, "余额次数为零，无法购买", Toast.LENGTH_SHORT)
					.show();
			activity.finish();
		} else {
			activity.showConsumeDialog();
		}
	}
}
