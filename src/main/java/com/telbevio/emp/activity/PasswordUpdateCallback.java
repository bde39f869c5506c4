/*
 * Handles the reply to a password change, where what 0 carries the response JSON and what 1
 * signals a connection failure. On state "200" the saved isLogin flag becomes "0", the saved
 * userId is emptied and the session loginState is set to "1". LoginActivity2 is then opened before
 * this screen finishes. Any other state shows the server's msg.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordUpdateCallback implements Handler.Callback {

	final UpdatePasswordActivity activity;

	PasswordUpdateCallback(UpdatePasswordActivity act) {
		activity = act;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The waiting overlay shown by the submit listener is hidden first, whatever the outcome.
		activity.waitingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			String responseContent = (String) msg.obj;
			try {
				JSONObject jsonObj = new JSONObject(responseContent);
				if (jsonObj.optString("state").equals("200")) {
					Toast.makeText(
							activity.context,
							"修改密码成功，请使用新密码登录！",
							Toast.LENGTH_LONG).show();
					Map<String, String> map = new HashMap<String, String>();
					map.put("isLogin", "0");
					map.put("userId", "");
					PrefsUtils.saveSettings(activity.getApplicationContext(), map);
					UserSession.getInstance().loginState = "1";
					Intent intent = new Intent(activity, LoginActivity2.class);
					intent.putExtra("formUpPwd", true);
					intent.putExtra("fromShow", false);
					activity.startActivity(intent);
					activity.finish();
				} else {
					Toast.makeText(activity.context,
							jsonObj.optString("msg"),
							Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {
				// Unparseable JSON only logs the trace, so the user sees no toast.
				e.printStackTrace();
			}
			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
