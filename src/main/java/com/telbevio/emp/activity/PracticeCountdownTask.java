/*
 * Each run builds a fresh Message, because a Message already sent can't be reused; the activity's
 * handler must exist before the timer fires.
 */
package com.telbevio.emp.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the timer's thread and only posts what 3, so the handler does the countdown and UI work.
 */
class PracticeCountdownTask extends TimerTask {

	final PracticeProblemActivity activity;

	PracticeCountdownTask(PracticeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}
}
