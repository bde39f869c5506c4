/*
 * Drives the teacher screen's startup. A result with what 1 is parsed for a login code, which then
 * triggers requestLogin. A result with what 2 is parsed into teacher info and hides the wait
 * overlay. A null obj, or a body of exactly "404" or "500", first shows a server-error toast and
 * finishes the activity.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles teacher screen results: what -1 is a network failure, 1 is parsed by parseLoginCode, and 2 by
 * parseTeacherInfo.
 */
class TeacherHandler implements Handler.Callback {

	final TeacherActivity activity;

	TeacherHandler(TeacherActivity teacheractivity) {
		activity = teacheractivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.obj == null || "404".equals(msg.obj) || "500".equals(msg.obj)) {
			Toast.makeText(activity.context, "服务器有错误", Toast.LENGTH_LONG).show();
			activity.finish();
		}
		JSONObject object;
		switch (msg.what) {
		case -1:
			activity.waittingLayout.setVisibility(View.GONE);
			Toast.makeText(activity.context, R.string.ctbri_network_error, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			String result = (String) msg.obj;
			// Bodies of "404" or "500" skip parsing here; they get a second error toast and the
			// wait overlay is hidden.
			if (!"404".equals(result) && !"500".equals(result)) {
				try {
					object = new JSONObject(result);
					// A "-1" state toasts the server's msg and returns before any login request;
					// any other state goes to parseLoginCode.
					if (!object.optString("state").equals("-1")) {
						activity.parseLoginCode(result);
					} else {
						Toast.makeText(activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
						return false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after parsing, and also after a non-JSON body. A login request follows
				// only when the session holds a login code.
				if (!TextUtils.isEmpty(UserSession.getInstance().loginCode)) {
					activity.requestLogin();
				}
			} else {
				Toast.makeText(activity.context, "服务器有错误。", Toast.LENGTH_LONG).show();
				activity.waittingLayout.setVisibility(View.GONE);
			}
			break;
		case 2:
			String loginResult = (String) msg.obj;
			try {
				object = new JSONObject(loginResult);
				// A "-1" state toasts the server's msg; otherwise parseTeacherInfo runs. The wait
				// overlay is hidden on both paths, but not after a JSONException.
				if (!object.optString("state").equals("-1")) {
					activity.parseTeacherInfo(loginResult);
					activity.waittingLayout.setVisibility(View.GONE);
				} else {
					Toast.makeText(activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
					activity.waittingLayout.setVisibility(View.GONE);
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		return false;
	}

}
