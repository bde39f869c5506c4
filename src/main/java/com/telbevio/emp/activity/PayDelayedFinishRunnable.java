package com.telbevio.emp.activity;

class PayDelayedFinishRunnable implements Runnable {
	final PayMessageCallback callback;

	PayDelayedFinishRunnable(PayMessageCallback callback) {
		this.callback = callback;
	}

	public void run() {
		// -1 is RESULT_OK; it must be set before finish() for the caller to receive it.
		callback.activity.setResult(-1);
		org.a.a.a_2.a("AnswerPicUploadaAtivity", new Object[] { Integer.valueOf(1),
				Integer.valueOf(0) });
		callback.activity.finish();
	}
}
