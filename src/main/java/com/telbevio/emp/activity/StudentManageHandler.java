package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles class-list results for StudentManageActivity, hiding the wait overlay before looking at
 * any message. When what is 0, any state other than "-1" passes the raw string to loadClasses. A
 * "-1" state shows the server's msg, but only while StoragePaths.offlineMode is set. When what is
 * 1, a network-error toast is shown.
 */
class StudentManageHandler implements Handler.Callback {

	final StudentManageActivity activity;

	StudentManageHandler(StudentManageActivity studentmanageactivity) {
		activity = studentmanageactivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.waittingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			String result = (String) msg.obj;
			JSONObject object;
			try {
				object = new JSONObject(result);
				if (!object.optString("state").equals("-1")) {
					Log.e("error", "000000000000000000000000");
					activity.loadClasses(result);
				} else {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_network_error, Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}

}
