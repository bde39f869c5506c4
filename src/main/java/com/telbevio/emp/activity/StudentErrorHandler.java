package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives load results for StudentErrorActivity. When what is 0, obj holds the response string;
 * when what is 1, the load failed at the network level. Both cases call onLoadComplete first. The
 * callback always returns false, so the Handler's own handleMessage still runs after it.
 */
class StudentErrorHandler implements Handler.Callback {

	final StudentErrorActivity activity;

	StudentErrorHandler(StudentErrorActivity errorActivity) {
		activity = errorActivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String result = (String) msg.obj;
			activity.onLoadComplete();
			Log.i("ret>>>>", result);
			try {
				JSONObject object = new JSONObject(result);
				// A state of "-1" or "0" means there is no data: the total shows 0 and the
				// server's msg is toasted. Any other state, including a missing one (optString
				// gives ""), passes the whole string to parseWrongQuestions.
				if (!object.optString("state").equals("-1") && !object.optString("state").equals("0")) {
					activity.parseWrongQuestions(result);
					activity.waitingLayout.setVisibility(View.GONE);
				} else {
					activity.errorTotal.setText("0");
					Toast.makeText(activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
					activity.waitingLayout.setVisibility(View.GONE);
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			activity.onLoadComplete();
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(activity.context, R.string.ctbri_network_error, Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}

}
