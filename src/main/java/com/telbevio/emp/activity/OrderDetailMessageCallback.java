/*
 * Handles network results for the order detail screen on the handler's thread, and hides the
 * waiting overlay first for every message. A what of 0 carries the response text, and a what of 1
 * reports a connection failure.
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

class OrderDetailMessageCallback implements Handler.Callback {
	final OrderDetailActivity activity;

	OrderDetailMessageCallback(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		activity.waitingLayout.setVisibility(View.GONE);

		switch (msg.what) {
		case 0:
			String jsonValue = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(jsonValue);
				// A state of "-1" is shown as a toast only when StoragePaths.offlineMode is true;
				// otherwise it is dropped without notice.
				if (jsonObject.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context,
								jsonObject.optString("msg"), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					activity.handleOrderResponse(jsonValue);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();

			break;
		default:
			break;
		}

		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
