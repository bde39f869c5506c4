/*
 * Second login screen. It reads two boolean intent extras before building its views: fromShow
 * decides whether the title back button appears and what a close does, and clearPassword decides
 * whether the saved password is wiped from the field and from preferences. On submit it sends the
 * account as either email or mobile depending on whether it contains "@", together with a fixed
 * user type and the md5 of the trimmed password, through HttpSender.send with a handler wrapping a
 * LoginResultHandler. saveUserInfo fills UserSession from the reply's nested "msg" JSON and always
 * marks the session as trial "1". MyActivity opens this screen with fromShow set to true.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity2 extends BaseActivity {

	RelativeLayout loginLayout;
	View titleLayout;
	EditText userIdEdit;
	EditText passwordEdit;
	TextView forgetPwdView;
	TextView trialView;

	RelativeLayout waitingLayout;

	// -------------------------------------------------

	boolean fromShow = false;
	boolean clearPassword = false;
	/**
	 * Created during construction, so it runs on the main thread's Looper; LoginResultHandler
	 * receives this activity and can call saveUserInfo.
	 */
	private Handler handler = new Handler(new LoginResultHandler(this));
	boolean pendingFlag = false;

	// -------------------------------------------------

	@Override
	protected void closeWithAnimation(int currentTime) {
		// When fromShow is true the close only finishes this screen, returning to whatever opened
		// it; otherwise the whole session is ended through UserSession.exit().
		if (this.fromShow) {
			finish();
		} else {
			UserSession.getInstance().exit();
		}
	}

	void saveUserInfo(String msg) throws JSONException {
		JSONObject json = new JSONObject(msg);
		// The "msg" member holds a JSON string, so it is parsed a second time; bad text at either
		// step throws JSONException.
		JSONObject info = new JSONObject(json.optString("msg"));

		UserSession.getInstance().gradeName = info.optString("gradeName");
		UserSession.getInstance().userId = info.optString("userId");
		UserSession.getInstance().bookCode = info.optString("bookCode");
		UserSession.getInstance().bookType = info.optString("bookType");
		UserSession.getInstance().gradeCode = info.optString("gradeCode");
		UserSession.getInstance().profileImage = info.optString("profileImage");
		// Unlike LoginActivity, which copies the server's "isTrail" value, this always stores "1",
		// so MyActivity's "1".equals(trial) check shows its not-logged-in panel after this login.
		UserSession.getInstance().trial = "1";
	}

	void readIntentExtras() {
		// Both flags default to false when the intent lacks them; this must run before initViews,
		// which reads both.
		this.fromShow = this.getIntent().getBooleanExtra("fromShow", false);
		this.clearPassword = this.getIntent().getBooleanExtra("", false);
	}

	void initViews() {
		this.waitingLayout = (RelativeLayout) this.findViewById(R.id.waitting_layout);

		this.titleLayout = findViewById(R.id.title_layout);
		((TextView) this.titleLayout.findViewById(R.id.title_wrong_tv)).setText("");
		RelativeLayout titleBackLayout = (RelativeLayout) this.titleLayout.findViewById(R.id.title_back_rl);
		// The back button is visible only for fromShow launches, but its listener is attached
		// either way.
		if (this.fromShow) {
			titleBackLayout.setVisibility(View.VISIBLE);
		} else {
			titleBackLayout.setVisibility(View.GONE);
		}

		titleBackLayout.setOnClickListener(new LoginBackClickListener(this));

		TextView registerView = (TextView) findViewById(R.id.title_right_btn);
		registerView.setVisibility(View.VISIBLE);
		registerView.setText("");
		registerView.setOnClickListener(new RegisterClickListener(this));

		this.loginLayout = (RelativeLayout) this.findViewById(R.id.login_rls);
		this.userIdEdit = (EditText) this.findViewById(R.id.login_userid_et);
		this.passwordEdit = (EditText) this.findViewById(R.id.login_pwd_et);
		this.loginLayout.setOnClickListener(new LoginClickListener(this));
		this.forgetPwdView = (TextView) this.findViewById(R.id.forget_pw);
		this.forgetPwdView.setOnClickListener(new ForgetPasswordClickListener(this));
		this.trialView = (TextView) this.findViewById(R.id.on_trial);
		this.trialView.setOnClickListener(new TrialLoginClickListener(this));

		// The saved account is always restored; the saved password is restored only when
		// clearPassword is false.
		String userId = PrefsUtils.getSetting(this, "email");
		String pwd = PrefsUtils.getSetting(this, "password");
		this.userIdEdit.setText(userId);
		if (this.clearPassword) {
			this.passwordEdit.setText("");
			// Overwriting the stored password through saveSettings keeps it from reappearing the
			// next time this screen opens, not just on this one.
			Map<String, String> map = new HashMap<String, String>();
			map.put("password", "");
			PrefsUtils.saveSettings(this, map);
		} else {
			this.passwordEdit.setText(pwd);
		}
	}

	void checkSimLogin() {
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSimOperator();
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("imsi", imsi));
		HttpSender.send(this, "", handler, 2, 1, params);
	}

	void login() {

		String userId = this.userIdEdit.getEditableText().toString().trim();
		String password = this.passwordEdit.getEditableText().toString().trim();

		Logger.log("--->pwdLogin");

		String account = userId.replaceAll("", "@");
		String email = "";
		String mobile = "";
		// Classification rests only on "@": an account containing it goes under "email" with
		// mobile blank, any other goes under "moblie" with email blank; both keys are sent every
		// time.
		if (!account.contains("@")) {
			mobile = account;
		} else {
			email = account;
		}
		password = HttpUtils.md5(password);

		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		String imsi = telephonyManager.getSimOperator();

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("moblie", mobile));
		params.add(new BasicNameValuePair("userType", "1"));
		params.add(new BasicNameValuePair("password", password));
		HttpSender.send(this, "", handler, 0, 1, params);
	}

	// -------------------------------------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request finishing with result code 1 also closes this screen, whatever its request
		// code.
		if (resultCode == 1) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_login1);
		// readIntentExtras must come before initViews, because initViews reads fromShow and
		// clearPassword to set up the back button and the password field.
		this.readIntentExtras();
		this.initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
