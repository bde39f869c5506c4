/*
 * Runs the Alipay payment for one order string away from the main thread. It posts the raw reply
 * string as message code 0, the code ConfirmPayMessageCallback treats as Alipay's answer, to the
 * activity's responseHandler.
 */
package com.telbevio.emp.alipay;

import com.alipay.sdk.app.PayTask;

class ConfirmPayRunnable implements Runnable {
	final ConfirmPayActivity activity;
	private final String orderInfo;

	ConfirmPayRunnable(ConfirmPayActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	public void run() {
		// PayTask.pay blocks until Alipay answers, so it runs on a pool thread.
		String result = new PayTask(activity).pay(orderInfo, true);
		activity.responseHandler.obtainMessage(0, result).sendToTarget();
	}
}
