/*
 * Handler for the exam point screen that reacts to a load result. Message what 0 carries the JSON
 * reply and what 1 a connection failure, and both hide the waiting overlay first.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

import org.json.JSONException;
import org.json.JSONObject;

class ExamPointHandler extends Handler {

	final ExamPointActivity activity;

	ExamPointHandler(ExamPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.waitingLayout.setVisibility(View.GONE);
			String jsonString = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(jsonString);
				// Only state "0" is parsed into points. Any other or missing state shows the
				// server's msg instead.
				if (object.optString("state").equals("0")) {
					activity.parsePoints(jsonString);
				} else {
					Toast.makeText(activity.context, object.optString("msg"),
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				// Malformed JSON is reported with the same connection-error toast as a network
				// failure.
				e.printStackTrace();
				Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
