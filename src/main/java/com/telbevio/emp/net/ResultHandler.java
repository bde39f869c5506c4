package com.telbevio.emp.net;

import android.os.Handler;
import android.os.Message;

import com.telbevio.emp.utils.Logger;

class ResultHandler extends Handler {
	private final Handler target;
	private final int errorWhat;
	private final int successWhat;

	ResultHandler(Handler target, int errorWhat, int successWhat) {
		this.target = target;
		this.errorWhat = errorWhat;
		this.successWhat = successWhat;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a String or null. Any other type throws ClassCastException here.
		String result = (String) msg.obj;
		// Logs the whole response, including null, before dispatching it.
		Logger.log("resultJson-->>" + result);

		// A null result is reported as an error, anything else is forwarded as the success payload
		Message message = target.obtainMessage();
		if (result == null) {
			message.what = errorWhat;
			target.sendMessage(message);
		} else {
			message.what = successWhat;
			message.obj = result;
			target.sendMessage(message);
		}
	}

}
