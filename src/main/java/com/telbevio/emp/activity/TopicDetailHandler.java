/*
 * Handles results posted to TopicDetailByUrlActivity by message code: 0 carries the question JSON,
 * 1 signals a server error and 2 a network error. It drives the activity's parseQuestion and
 * showQuestion and hides its waiting layout.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

class TopicDetailHandler implements Handler.Callback {
	final TopicDetailByUrlActivity activity;

	TopicDetailHandler(final TopicDetailByUrlActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				String json = (String) msg.obj;
				JSONObject reqJson;
				try {
					reqJson = new JSONObject(json);
					String status = reqJson.optString("state");
					// A state of "-1" hides the spinner and breaks out of the switch, so
					// showQuestion is skipped; the message is toasted only in offline mode.
					if (status.equals("-1")) {
						if (StoragePaths.offlineMode)
							Toast.makeText(activity.context, reqJson.optString("msg"), Toast.LENGTH_LONG).show();
						activity.waittingLayout.setVisibility(View.GONE);
						break;
					} else {
						activity.parseQuestion(json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Also reached after a JSONException, so showQuestion runs even when parsing
				// failed.
				activity.showQuestion();
				activity.waittingLayout.setVisibility(View.GONE);
				break;
			case 1:
				activity.waittingLayout.setVisibility(View.GONE);
				Toast.makeText(activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
				break;
			// Leaves waittingLayout visible, unlike case 1.
			case 2:
				Toast.makeText(activity.context, R.string.ctbri_network_error, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		return false;
	}
}
