package com.telbevio.emp.activity;

class PayNumberDelayedFinishRunnable implements Runnable {
	final PayNumberMessageCallback callback;

	PayNumberDelayedFinishRunnable(PayNumberMessageCallback callback) {
		this.callback = callback;
	}

	public void run() {
		// -1 is RESULT_OK; it is set before finish() so the caller receives it.
		callback.activity.setResult(-1);
		org.a.a.a_2.a("AnswerPicUploadaAtivity", new Object[] { Integer.valueOf(1),
				Integer.valueOf(0) });
		callback.activity.finish();
	}
}
