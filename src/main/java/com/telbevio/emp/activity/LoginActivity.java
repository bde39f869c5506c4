/*
 * Shows a login form that pre-fills the saved account and password when the "noforget" setting is
 * "1". On submit it trims both fields, hashes the password with HttpUtils.md5, adds a fixed login
 * type and two telephony values, and passes the list to HttpSender.send with the shared handler.
 * The handler wraps a LoginHandlerCallback given this activity, so callback code can reach its
 * fields and call saveUserInfo. saveUserInfo copies the reply's nested "msg" object into the
 * UserSession singleton. Any child activity finishing with result code 1 also closes this screen.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	RelativeLayout loginLayout;
	RelativeLayout registerLayout;
	RelativeLayout trialLayout;
	View titleLayout;
	EditText userIdEdit;
	EditText passwordEdit;
	CheckBox rememberCheckBox;

	RelativeLayout waitingLayout;

	// -------------------------------------------------

	private Handler handler = new Handler(new LoginHandlerCallback(this));

	// -------------------------------------------------

	void saveUserInfo(String msg) throws JSONException {
		// The outer object's "msg" member is itself a JSON string, so it is read as text and
		// parsed a second time; malformed text at either step throws JSONException to the caller.
		JSONObject json = new JSONObject(msg);
		JSONObject info = new JSONObject(json.optString("msg"));

		// optString supplies a default instead of throwing for absent keys, so a partial reply
		// still fills every session field.
		UserSession.getInstance().gradeName = info.optString("gradeName");
		UserSession.getInstance().userId = info.optString("userId");
		UserSession.getInstance().bookCode = info.optString("bookCode");
		UserSession.getInstance().bookType = info.optString("bookType");
		UserSession.getInstance().gradeCode = info.optString("gradeCode");
		UserSession.getInstance().profileImage = info.optString("profileImage");
		// The server's "isTrail" value is copied unchanged; MyActivity shows its not-logged-in
		// panel when this equals "1".
		UserSession.getInstance().trial = info.optString("isTrail");
	}

	void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);

		titleLayout = findViewById(R.id.title_layout);
		TextView titleView = (TextView) titleLayout.findViewById(R.id.title_wrong_tv);
		titleView.setText("");
		RelativeLayout titleBackLayout = (RelativeLayout) titleLayout.findViewById(R.id.title_back_rl);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new LoginCloseClickListener(this));

		registerLayout = (RelativeLayout) findViewById(R.id.register_rls);
		loginLayout = (RelativeLayout) findViewById(R.id.login_rls);
		trialLayout = (RelativeLayout) findViewById(R.id.on_trial);
		rememberCheckBox = (CheckBox) findViewById(R.id.dele_cb);
		userIdEdit = (EditText) findViewById(R.id.login_userid_et);
		passwordEdit = (EditText) findViewById(R.id.login_pwd_et);

		registerLayout.setOnClickListener(new RegisterOpenClickListener(this));
		loginLayout.setOnClickListener(new LoginSubmitClickListener(this));

		// The credentials are restored only when this flag is "1"; equals is called on the
		// returned setting, so getSetting must not return null for "noforget".
		if (PrefsUtils.getSetting(this, "noforget").equals("1")) {
			String userId = PrefsUtils.getSetting(this, "email");
			String pwd = PrefsUtils.getSetting(this, "password");
			userIdEdit.setText(userId);
			passwordEdit.setText(pwd);
			rememberCheckBox.setChecked(true);
		} else {
			rememberCheckBox.setChecked(false);
		}

		trialLayout.setOnClickListener(new LoginStartClickListener(this));
	}

	void checkSimLogin() {
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSimOperator();
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("imsi", imsi));
		// Apart from the parameter list, this call differs from login()'s only in passing 2
		// instead of 0 as the fourth argument.
		HttpSender.send(this, "", handler, 2, 1, params);
	}

	void login() {
		String userId = userIdEdit.getEditableText().toString().trim();
		String password = passwordEdit.getEditableText().toString().trim();

		Logger.log("--->pwdLogin");

		String email = userId.replaceAll("", "@");
		// Only the md5 result of the trimmed password is sent, never the typed text.
		password = HttpUtils.md5(password);
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission; getSimOperator returns the SIM's
		// MCC+MNC operator code, which is sent under the "imsi" key.
		String imei = telephonyManager.getDeviceId();

		String imsi = telephonyManager.getSimOperator();

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("logintype", "1"));

		params.add(new BasicNameValuePair("imei", imei));
		params.add(new BasicNameValuePair("imsi", imsi));

		HttpSender.send(this, "", handler, 0, 1, params);
	}

	// -------------------------------------------------

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so a result of 1 from any request closes the login
		// screen as well.
		if (resultCode == 1) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_login);
		// initViews must run after setContentView, because each of its findViewById lookups needs
		// the inflated layout.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
