/*
 * Checks the login form, stores the remember-me choice in preferences, then shows the waiting
 * overlay and calls login.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class LoginSubmitClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginSubmitClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String userName = this.activity.userIdEdit.getEditableText().toString().trim();
		String userPsw = this.activity.passwordEdit.getEditableText().toString().trim();

		// Both fields must be non-empty after trimming. If either is empty, only a toast is shown
		// and nothing is saved.
		if ((!TextUtils.isEmpty(userName)) && (!TextUtils.isEmpty(userPsw))) {
			// When the box is checked, the email and password are saved together with noforget set
			// to 1. Otherwise only noforget is written, as 0.
			if (this.activity.rememberCheckBox.isChecked()) {
				Map<String, String> userMap = new HashMap<String, String>();
				userMap.put("email", userName);
				userMap.put("password", userPsw);
				userMap.put("noforget", this.activity.rememberCheckBox.isChecked() ? "1" : "0");

				PrefsUtils.saveSettings(this.activity, userMap);
			} else {
				Map<String, String> forgetMap = new HashMap<String, String>();
				forgetMap.put("noforget", this.activity.rememberCheckBox.isChecked() ? "1" : "0");
				PrefsUtils.saveSettings(this.activity, forgetMap);
			}

			// LoginHandlerCallback later reads noforget to decide whether to set isLogin after a
			// successful login.
			this.activity.waitingLayout.setVisibility(View.VISIBLE);
			this.activity.login();
		} else
			Toast.makeText(this.activity.getApplicationContext(), "确保用户名，密码不能为空！",
					Toast.LENGTH_LONG).show();
	}
}
