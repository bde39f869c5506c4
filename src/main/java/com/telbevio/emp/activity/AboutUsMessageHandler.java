/*
 * Handles the about-us request's result messages on the handler's thread. The waiting layout is
 * hidden first. Code 0 parses the reply as JSON and passes it to the activity's parseResponse, and
 * code 1 shows a connection-error toast.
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

class AboutUsMessageHandler implements Handler.Callback {
	final AboutUsActivity activity;

	AboutUsMessageHandler(AboutUsActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		activity.waitingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			String result = (String) msg.obj;
			try {
				JSONObject obj = new JSONObject(result);
				// A state of "-1" marks a failed reply. Its msg is shown only when
				// StoragePaths.offlineMode is set; otherwise the reply is dropped without a
				// message.
				if (obj.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode == true) {
						Toast.makeText(activity.context, obj.optString("msg"), Toast.LENGTH_LONG).show();
					}
				} else {
					activity.parseResponse(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage for the same message.
		return false;
	}
}
