/*
 * Send-code click that checks the phone number, then starts a one-second countdown and requests a
 * verification code. It stores a new daemon timer and a CountdownTask in the activity's timer and
 * countdownTask fields. ForgetPasswordHandler later cancels those and sets them to null.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

import java.util.Timer;
import java.util.regex.Pattern;

class SendCodeClickListener implements View.OnClickListener {
	
	final ForgetPasswordActivity activity;

	SendCodeClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.phoneEdit.getEditableText().toString().trim().equals("")) {
			Toast.makeText(activity, "请输入手机号！", 1000).show();
		} else {
			// Accepts 11 digits: a 13, 14, 15, 17 or 18 prefix (not 154), then eight digits, e.g.
			// 13812345678.
			Pattern pattern = Pattern
					.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
			if (!pattern.matcher(activity.phoneEdit.getEditableText()
					.toString().trim()).find()) {
				Toast.makeText(activity, "请输入正确的手机号！", 1000).show();
			} else {
				// The timer is a daemon. The first tick comes after one second and then one every
				// second. Meanwhile the button shows the full count at once, for example 60s.
				activity.timer = new Timer(true);
				activity.countdownTask = new CountdownTask(this);
				activity.timer.schedule(activity.countdownTask, 1000L, 1000L);
				activity.sendCodeButton.setText(String.valueOf(activity.countdown)
						+ "s");
				// The button stays disabled until the handler's countdown reaches zero or the
				// send-code reply returns state "-2".
				activity.sendCodeButton.setClickable(false);
				activity.sendCodeButton.setBackgroundResource(R.drawable.ctbri_bk_gray);
				activity.sendVerifyCode();
			}
		}
	}

}
