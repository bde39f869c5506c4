/*
 * Handler callback for the knowledge detail screen. Message what 0 carries the JSON reply and what
 * 1 a connection failure. The loading view is hidden first for every message.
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

class KnowledgeDetailHandler implements Handler.Callback {

	final KnowledgeDetailActivity activity;

	KnowledgeDetailHandler(KnowledgeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.loadingView.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			String jsonString = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(jsonString);
				// State "-1" shows the server msg only in offline mode. Any other state is passed
				// to showDetail.
				if (object.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} else {
					activity.showDetail(jsonString);
				}
			} catch (JSONException e) {
				// Unlike a state error, malformed JSON always shows the connection-error toast.
				e.printStackTrace();
				Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}

}
