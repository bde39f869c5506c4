/*
 * Handles the use-card reply for the pay-number screen: what 0 carries the reply text, and what 1
 * shows a failure toast.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class PayNumberMessageCallback implements Handler.Callback {
	final PayNumberActivity activity;

	PayNumberMessageCallback(PayNumberActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			String result = (String) msg.obj;

			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				result = jsonObject.optString("msg");

				// msg holds a nested JSON string whose code must equal usecard_create_success. On
				// success the toast shows payNumber minus one (3 becomes 2), and the activity
				// finishes with RESULT_OK 3.5 seconds later.
				jsonObject = new JSONObject(result);
				result = jsonObject.optString("code");

				if (result.equals("usecard_create_success")) {
					Toast.makeText(activity.screenContext,
							"购买成功，消费1次当前剩余次数" + (activity.payNumber - 1)
									+ "次", Toast.LENGTH_SHORT).show();
					activity.handler.postDelayed(
							new PayNumberDelayedFinishRunnable(this), 3500L);
				}
			} catch (JSONException e) {
				// A malformed reply falls through to what 1 and its failure toast.
				activity.handler.sendEmptyMessage(1);
			}

			break;
		case 1:
			Toast.makeText(activity.screenContext, "购买失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

		return false;
	}
}
