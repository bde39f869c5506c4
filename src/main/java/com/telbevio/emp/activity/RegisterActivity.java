/*
 * Sign-up screen. initViews binds the fields and hands the activity to the click listeners.
 * requestVerifyCode, register and handleRegisterSuccess each post to the same RegisterHandler,
 * using their own codes 4, 1 and 3. register and the follow-up login send the same hashed
 * password, so the new account can be signed into at once. The dialog asks about a number that is
 * already registered; one button closes it, and the other closes it and leaves.
 */
package com.telbevio.emp.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

/**
 * Sign-up by phone number, SMS code and password; on success it signs in (RegisterHandler what 3).
 */
public class RegisterActivity extends BaseActivity {

	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	ImageView passwordToggle;
	boolean passwordVisible = false;

	Button getCodeBtn;
	Timer countDownTimer;
	TimerTask countDownTask;
	int countdownSeconds = 60;

	RelativeLayout loadingLayout;
	Dialog dialog;

	/**
	 * The countdown task reaches this handler through its listener, so it must exist before any
	 * timer starts; the field initializer makes sure of that.
	 */
	RegisterHandler handler = new RegisterHandler(this);

	void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("注册");
		View titleBackLayout = titleLayout.findViewById(R.id.title_back_rl);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new RegisterFinishClickListener(this));

		phoneEdit = (EditText) findViewById(R.id.register_phone_et);
		codeEdit = (EditText) findViewById(R.id.register_code_et);
		passwordEdit = (EditText) findViewById(R.id.register_pwd_et);
		passwordToggle = (ImageView) findViewById(R.id.register_pwd_iv);
		passwordToggle.setOnClickListener(new PasswordToggleListener(this));
		getCodeBtn = (Button) findViewById(R.id.register_code_btn);
		getCodeBtn.setOnClickListener(new PhoneCodeClickListener(this));
		findViewById(R.id.register_submit_rls).setOnClickListener(new RegisterSubmitClickListener(this));

		// Built once here and only shown later, so its text and buttons stay fixed for the life of
		// the activity.
		dialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		dialog.setContentView(R.layout.ctbri_info_dialog);
		((TextView) dialog.findViewById(R.id.info_content_tv)).setText("该手机号已注册，是否返回登录？");
		dialog.findViewById(R.id.infodialog_cancle_rl).setOnClickListener(new RegisterDismissClickListener(this));
		dialog.findViewById(R.id.infodialog_ok_rl).setOnClickListener(new RegisterDismissAndFinishClickListener(this));
	}

	/**
	 * All three requests read the number through here, so each sends the same trimmed value.
	 */
	private String phone() {
		return phoneEdit.getEditableText().toString().trim();
	}

	void requestVerifyCode() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone()));
		params.add(new BasicNameValuePair("type", "register"));
		// Type "register" asks for a sign-up code, and the reply comes back tagged 4.
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/sendCode", handler, 4, 2, params);
	}

	void register() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", phone()));
		params.add(new BasicNameValuePair("code", codeEdit.getEditableText().toString().trim()));
		params.add(new BasicNameValuePair("password",
				HttpUtils.md5(passwordEdit.getEditableText().toString().trim())));
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/register", handler, 1, 2, params);
	}

	/**
	 * Registered: sign in with the new account; the reply comes back as what 3.
	 */
	void handleRegisterSuccess(String result) {
		Logger.log("register>>" + result);
		loadingLayout.setVisibility(View.VISIBLE);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The fields are read again rather than taken from the reply, so the login uses whatever
		// the fields hold at this moment.
		params.add(new BasicNameValuePair("mobile", phone()));
		params.add(new BasicNameValuePair("password",
				HttpUtils.md5(passwordEdit.getEditableText().toString().trim())));
		params.add(new BasicNameValuePair("logintype", "1"));
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/login", handler, 3, 2, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_register);
		// initViews must come after setContentView, because every findViewById in it needs the
		// layout.
		initViews();
	}
}
