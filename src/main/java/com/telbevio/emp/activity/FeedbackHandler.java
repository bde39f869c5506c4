/*
 * Handler that reports the outcome of a feedback submission. Message what 0 carries the server
 * reply and what 1 a connection failure.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telbevio.emp.R;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackHandler extends Handler {

	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String comment = (String) msg.obj;
			try {
				// A null reply or the literal text "500" is treated as a system error before any
				// JSON parsing is tried.
				if (comment == null || "500".equals(comment)) {
					Toast.makeText(activity.getApplicationContext(),
							"系统错误,请重试！", Toast.LENGTH_LONG).show();
				} else {
					JSONObject obj = new JSONObject(comment);
					// State "-1" only shows the server msg. State "0" also empties the input box.
					// Any other state does nothing.
					if (obj.optString("state").equals("-1")) {
						Toast.makeText(activity.context, obj.optString("msg"),
								Toast.LENGTH_LONG).show();
					} else if (obj.optString("state").equals("0")) {
						activity.contentEdit.setText("");
						Toast.makeText(activity.context, obj.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				}
			} catch (JSONException e) {
				// Unparseable replies are only logged, and no toast is shown.
				e.printStackTrace();
			}
			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
