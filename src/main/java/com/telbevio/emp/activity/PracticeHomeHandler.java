/*
 * Handles replies to the exam list request on the main thread. For what 0, msg.obj holds the
 * server's JSON text: exams are parsed when state is "0", and the server's msg is shown otherwise.
 * What 1 reports a connection failure. Both cases hide the loading view and call dismissLoading.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

import org.json.JSONException;
import org.json.JSONObject;

class PracticeHomeHandler extends Handler {

	final PracticeHomeActivity activity;

	PracticeHomeHandler(PracticeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadingView.setVisibility(View.GONE);
			String result = (String) msg.obj;
			JSONObject json;
			try {
				json = new JSONObject(result);
				String state = json.optString("state");
				if (state.equals("0")) {
					activity.parseExams(result);
				} else {
					Toast.makeText(activity.context,
							json.optString("msg"),
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				// A malformed reply is only logged, and loading is still dismissed below.
				e.printStackTrace();
			}
			activity.dismissLoading();
			break;
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(
					activity.context,
					R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			activity.dismissLoading();
			break;
		}
	}
}
