/*
 * Timer tick that posts an empty what-0 message to the activity's handler, so each countdown step
 * runs on that handler's thread.
 */
package com.telbevio.emp.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	
	final SendCodeClickListener owner;

	CountdownTask(SendCodeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 0;
		owner.activity.handler.sendMessage(message);
	}

}
