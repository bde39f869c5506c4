package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles the "get code" tap. An empty or malformed number is rejected. Otherwise a one-second
 * countdown starts on the button and a code is requested.
 */
class PhoneCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    PhoneCodeClickListener(RegisterActivity activity) { this.activity = activity; }

    public void onClick(View view) {
        // The text is trimmed first, so input of only whitespace counts as empty.
        if(this.activity.phoneEdit.getEditableText().toString().trim().equals("")) {
            Toast.makeText(this.activity, "请输入手机号！", 1000).show();
        }else {
            // Mainland mobile number prefixes
            Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
            Matcher m = p.matcher(this.activity.phoneEdit.getEditableText().toString().trim());
            if(!m.find()) {
                Toast.makeText(this.activity, "请输入正确的手机号！", 1000).show();
                return;
            }
            // Start the once-a-second countdown on the "get code" button
            this.activity.countDownTimer = new Timer(true);
            this.activity.countDownTask = new RegisterCountdownTask(this);
            // The first tick fires 1000 ms after the tap, then every 1000 ms. Timer(true) runs on
            // a daemon thread.
            this.activity.countDownTimer.schedule(this.activity.countDownTask, 1000L, 1000L);
            this.activity.getCodeBtn.setText(this.activity.countdownSeconds + "s");
            // Made unclickable so repeated taps do not start more timers.
            this.activity.getCodeBtn.setClickable(false);
            this.activity.getCodeBtn.setBackgroundResource(R.drawable.ctbri_bk_gray);
            this.activity.requestVerifyCode();
        }

    }
}
