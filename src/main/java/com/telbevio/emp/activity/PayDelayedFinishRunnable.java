package com.telbevio.emp.activity;

import android.app.Activity;

class PayDelayedFinishRunnable implements Runnable {
	final PayMessageCallback callback;

	PayDelayedFinishRunnable(PayMessageCallback callback) {
		this.callback = callback;
	}

	public void run() {
		// RESULT_OK must be set before finish() for the caller to receive it.
		callback.activity.setResult(Activity.RESULT_OK);
		org.a.a.a_2.a("AnswerPicUploadaAtivity", new Object[] { Integer.valueOf(1),
				Integer.valueOf(0) });
		callback.activity.finish();
	}
}
