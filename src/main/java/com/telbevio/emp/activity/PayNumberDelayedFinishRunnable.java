package com.telbevio.emp.activity;

import android.app.Activity;

class PayNumberDelayedFinishRunnable implements Runnable {
	final PayNumberMessageCallback callback;

	PayNumberDelayedFinishRunnable(PayNumberMessageCallback callback) {
		this.callback = callback;
	}

	public void run() {
		// RESULT_OK is set before finish() so the caller receives it.
		callback.activity.setResult(Activity.RESULT_OK);
		org.a.a.a_2.a("AnswerPicUploadaAtivity", new Object[] { Integer.valueOf(1),
				Integer.valueOf(0) });
		callback.activity.finish();
	}
}
