/*
 * Password reset screen. initViews wires the phone, code and password fields, the visibility
 * toggle and the two buttons to listeners. sendVerifyCode and resetPassword post form pairs
 * through HttpSender, and both replies go to the shared ForgetPasswordHandler. Each request reads
 * the phone field afresh, so the reset uses whatever number is in the field at that moment, not
 * necessarily the one the code went to. handleResetResult is the success step: a toast, then
 * finish.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

/**
 * Resets the password with the phone number, an SMS code and the new password.
 */
public class ForgetPasswordActivity extends BaseActivity {

	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	ImageView passwordToggle;
	boolean passwordVisible = false;

	Button sendCodeButton;
	Timer timer;
	TimerTask countdownTask;
	/**
	 * Starts at 60 and is kept alongside the send-code button, the timer and its task.
	 */
	int countdown = 60;

	View loadingView;

	/**
	 * Created with the activity before onCreate, so it exists by the time either request is sent.
	 */
	ForgetPasswordHandler handler = new ForgetPasswordHandler(this);

	/**
	 * Reset done: back to the login screen, which signs in with the new password.
	 */
	static void handleResetResult(ForgetPasswordActivity activity, String content) {
		// content is not read; a reset reply always leads to the toast and finish.
		Toast.makeText(activity.context, "密码重置成功，请使用新密码登录！", Toast.LENGTH_LONG).show();
		activity.finish();
	}

	void initViews() {
		loadingView = findViewById(R.id.waitting_layout);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("找回密码");
		View titleBackLayout = titleLayout.findViewById(R.id.title_back_rl);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new ForgetPasswordCloseListener(this));

		phoneEdit = (EditText) findViewById(R.id.forget_phone_et);
		codeEdit = (EditText) findViewById(R.id.forget_code_et);
		passwordEdit = (EditText) findViewById(R.id.forget_pwd_et);
		passwordToggle = (ImageView) findViewById(R.id.forget_pwd_iv);
		passwordToggle.setOnClickListener(new PasswordVisibilityListener(this));
		sendCodeButton = (Button) findViewById(R.id.forget_code_btn);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		findViewById(R.id.forget_submit_rls).setOnClickListener(new ResetPasswordClickListener(this));
	}

	void sendVerifyCode() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", phoneEdit.getEditableText().toString().trim()));
		// The code request differs from the reset request in address and in the type "reset" pair.
		// The numbers passed to HttpSender are 4 and 2 here, against 1 and 2 for the reset.
		params.add(new BasicNameValuePair("type", "reset"));
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/sendCode", handler, 4, 2, params);
	}

	void resetPassword() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", phoneEdit.getEditableText().toString().trim()));
		params.add(new BasicNameValuePair("code", codeEdit.getEditableText().toString().trim()));
		// Only the MD5 of the trimmed password is sent. Spaces at either end are dropped before
		// hashing, so " pass " and "pass" give the same hash.
		params.add(new BasicNameValuePair("password",
				HttpUtils.md5(passwordEdit.getEditableText().toString().trim())));
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/resetPassword", handler, 1, 2, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_forget_password);
		// initViews must follow setContentView, because findViewById returns null before the
		// layout is set.
		initViews();
	}
}
