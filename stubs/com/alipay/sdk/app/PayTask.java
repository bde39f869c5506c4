// Stand-in for Alipay's client SDK (a billing service): no payment is made, every pay call answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/**
	 * Answers 4000 (not paid) for every order; only 9000 would mean paid.
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={4000};memo={未支付};result={}";
	}
}
