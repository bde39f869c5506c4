/*
 * Reset click that checks the phone, code and new password fields in that order. It shows one
 * prompt for the first problem found. Only when all checks pass does it show the loading view and
 * call resetPassword. The phone pattern is the same one the send-code click uses.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

class ResetPasswordClickListener implements View.OnClickListener {
	
	final ForgetPasswordActivity activity;
	
	ResetPasswordClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Fields are trimmed, so input made only of spaces counts as empty.
		if (activity.phoneEdit.getEditableText().toString().trim().equals("")) {
			Toast.makeText(activity, "请输入手机号！", 1000).show();
		} else {
			Pattern pattern = Pattern
					.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
			if (!pattern.matcher(activity.phoneEdit.getEditableText()
					.toString().trim()).find()) {
				Toast.makeText(activity, "请输入正确的手机号！", 1000).show();
			} else if ("".equals(activity.codeEdit.getEditableText().toString().trim())) {
				Toast.makeText(activity, "请输入验证码！", 1000).show();
			} else if ("".equals(activity.passwordEdit.getEditableText().toString()
					.trim())) {
				Toast.makeText(activity, "请输入密码！", 1000).show();
			} else {
				// ForgetPasswordHandler hides this loading view when the reset reply (what 1) or a
				// connection failure (what 2) arrives.
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.resetPassword();
			}
		}
	}
	
}
