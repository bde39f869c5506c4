/*
 * Handles the message that carries Alipay's reply back to the activity. It hides the waiting
 * layout for every message. For code 0 it either confirms payment and closes the screen, or writes
 * the unpaid text into the status view and shows it as a toast.
 */
package com.telbevio.emp.alipay;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

class ConfirmPayMessageCallback implements Handler.Callback {
	final ConfirmPayActivity activity;

	ConfirmPayMessageCallback(ConfirmPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * Code 0 is Alipay's answer, "resultStatus={...};memo={...};result={...}". Only status 9000
	 * is paid: the screen then closes. Any other answer is shown and the screen stays.
	 */
	public boolean handleMessage(Message msg) {
		// Hidden before the code check, so a message with any other code also ends the wait.
		activity.waitingLayout.setVisibility(View.GONE);
		if (msg.what == 0) {
			String result = (String) msg.obj;
			// A null reply counts as unpaid.
			if (result != null && result.contains("resultStatus={9000}")) {
				Toast.makeText(activity, R.string.alipay_paid, Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				activity.statusView.setText(R.string.alipay_unpaid);
				Toast.makeText(activity, R.string.alipay_unpaid, Toast.LENGTH_SHORT).show();
			}
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}
}
