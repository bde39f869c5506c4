/*
 * UI-thread handler for the forget-password screen that drives both the verification-code
 * countdown and the reset request. Timer ticks arrive as what 0, the reset reply as 1, a
 * connection failure as 2 and the send-code reply as 4. It shares countdown, timer and
 * countdownTask with SendCodeClickListener, which starts the timer, while this handler stops it
 * and restores the button.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

import org.json.JSONException;
import org.json.JSONObject;

class ForgetPasswordHandler extends Handler {

	final ForgetPasswordActivity activity;

	ForgetPasswordHandler(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The count is decremented before it is displayed. For example, a countdown starting
			// at 60 shows 59s on the first tick.
			activity.countdown--;
			activity.sendCodeButton.setText(String.valueOf(activity.countdown)
					+ "s");
			// At zero the button is re-enabled and the count is reset to 60 for the next request.
			// Timer and task are set to null so that the next send creates a new pair.
			if (activity.countdown <= 0) {
				activity.sendCodeButton.setClickable(true);
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.ctbri_setting_itemchose_btn_selector);
				activity.sendCodeButton.setText("获取验证码");
				activity.timer.cancel();
				activity.countdown = 60;
				activity.countdownTask.cancel();
				activity.timer = null;
				activity.countdownTask = null;
			}
			break;
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			String content = (String) msg.obj;
			try {
				JSONObject obj = new JSONObject(content);
				// Success here is state "200", which is passed on to handleResetResult. Any other
				// state shows the server's msg.
				if (obj.optString("state").equals("200")) {
					ForgetPasswordActivity.handleResetResult(activity, content);
				} else {
					Toast.makeText(activity.context, obj.optString("msg"),
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 4:
			String response = (String) msg.obj;
			try {
				JSONObject obj = new JSONObject(response);
				// State "-2" in the send-code reply ends the running countdown early, with the
				// same reset as reaching zero.
				if (obj.optString("state").equals("-2")) {
					activity.sendCodeButton.setClickable(true);
					activity.sendCodeButton
							.setBackgroundResource(R.drawable.ctbri_setting_itemchose_btn_selector);
					activity.sendCodeButton.setText("获取验证码");
					activity.timer.cancel();
					activity.countdown = 60;
					activity.countdownTask.cancel();
					activity.timer = null;
					activity.countdownTask = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
