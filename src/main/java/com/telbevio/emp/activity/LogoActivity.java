/*
 * Splash screen. onCreate records a start time, caches the launching intent and its
 * "intent_key_note_from" value as fromType, then runs a SplashDelayTask given this activity. Two
 * routing paths follow: routeFromIntent takes the user from intent extras and routeFromLoginInfo
 * from the loginInfo field; teacher roles go to TeacherActivity with a set of profile extras, and
 * other roles go to routeAfterLoad. routeAfterLoad stores the user in UserSession and calls
 * checkLogin, which sends the id and login type through HttpSender with the handler wrapping a
 * LogoHandler. intent, fromType, loginInfo, userName and userRole are the state these steps share.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import b.a.a.b.b_2;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.LoginInfo;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.WebImageLoader;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends BaseActivity {

	private boolean enabled = true;

	RelativeLayout waitingLayout;
	/**
	 * Captured in onCreate just before the delay task starts.
	 */
	long startTime;
	private Handler handler = new Handler(new LogoHandler(this));

	private String userName;
	private String studentId;
	private String provinceCode;

	private String userRole;

	/**
	 * Stays null until assigned by other code; routeFromLoginInfo and routeAfterLoad with any from
	 * value other than 5 dereference it, so it must be set before they run.
	 */
	LoginInfo loginInfo = null;
	Context splashContext;
	private Intent intent;
	private String fromType;

	// ================================================

	final void startLoading() {
		b_2 params = new b_2();
		WebImageLoader loader = new WebImageLoader();
		// Passes this activity's handler, the same one checkLogin gives to HttpSender.
		loader.post(params, "", this.handler, 5, 5);
	}

	private void routeAfterLoad(int from) {
		// from selects where the three user values come from: 5 reads them from the launching
		// intent's extras, any other value (routeFromLoginInfo passes 6) reads them from
		// loginInfo.
		if (from == 5) {
			userName = intent.getStringExtra("userName");
			studentId = intent.getStringExtra("userStudentId");
			provinceCode = intent.getStringExtra("userProvinceCode");
		} else {
			userName = loginInfo.getUserName();
			studentId = loginInfo.getUserId();
			provinceCode = loginInfo.getProvinceCode();
		}

		// studentId is stored even when null, and checkLogin sends that stored value with login
		// type "2".
		UserSession.getInstance().studentId = studentId;
		if (userName != null) {
			UserSession.getInstance().loginName = userName;
			checkLogin(UserSession.getInstance().studentId, "2");
		} else {
			// With no user name, a login check still runs if the session already holds a
			// loginName, and the waiting overlay is shown first; when both are null nothing is
			// sent and the splash stays open.
			if (userName == null && UserSession.getInstance().loginName != null) {
				Logger.log("y异常是否执行到这里》》》》》》》》" + userName);
				waitingLayout.setVisibility(View.VISIBLE);
				checkLogin(UserSession.getInstance().studentId, "2");
			} else if (userName == null && UserSession.getInstance().loginName != null) {
				Logger.log("y异常是否执行到这里》》》》》》》》" + userName);
				waitingLayout.setVisibility(View.VISIBLE);
				checkLogin(UserSession.getInstance().studentId, "2");

			}
		}

	}

	/**
	 * Called from onActivityResult when fromType is "5". A missing "userName" extra just finishes
	 * the splash; otherwise the role extra decides between TeacherActivity and routeAfterLoad(5).
	 */
	void routeFromIntent() {
		this.userName = intent.getStringExtra("userName");
		if (userName != null) {
			UserSession.getInstance().loginName = userName;
			userRole = intent.getStringExtra("userRoleId");
			UserSession.getInstance().roleId = userRole;
			UserSession.getInstance().loginFrom = fromType;
			// equals is called on the "userRoleId" extra, so that extra must be present whenever
			// "userName" is.
			if (userRole.equals("3")) {
				Intent teacherIntent = new Intent(LogoActivity.this, TeacherActivity.class);
				// Extras are copied one by one from the incoming intent: the user-prefixed keys
				// are renamed to intent_key_note_* names, while city, area, school, grade and
				// stage keep their key names unchanged.
				teacherIntent.putExtra("intent_key_note_from", "5");
				teacherIntent.putExtra("intent_key_note_user_type", this.userRole);
				teacherIntent.putExtra("intent_key_note_name", intent.getStringExtra("userName"));
				teacherIntent.putExtra("intent_key_note_student_id", intent.getStringExtra("userStudentId"));
				teacherIntent.putExtra("intent_key_note_user_id", intent.getStringExtra("userId"));
				teacherIntent.putExtra("intent_key_note_mail", intent.getStringExtra("userStudentId"));
				teacherIntent.putExtra("intent_key_note_phone", intent.getStringExtra("userPhone"));
				teacherIntent.putExtra("intent_key_note_province", intent.getStringExtra("userProvinceCode"));
				teacherIntent.putExtra("intent_key_note_city", intent.getStringExtra("intent_key_note_city"));
				teacherIntent.putExtra("intent_key_note_area", intent.getStringExtra("intent_key_note_area"));
				teacherIntent.putExtra("intent_key_note_school", intent.getStringExtra("intent_key_note_school"));
				teacherIntent.putExtra("intent_key_note_grade", intent.getStringExtra("intent_key_note_grade"));
				teacherIntent.putExtra("intent_key_note_statge", intent.getStringExtra("intent_key_note_statge"));
				startActivity(teacherIntent);
				// Finishing removes the splash, so going back from TeacherActivity does not return
				// here.
				finish();
			} else {
				routeAfterLoad(5);
			}
		} else {
			finish();
		}
	}

	final void routeFromLoginInfo() {
		this.userName = loginInfo.getUserName();

		if (userName != null) {
			UserSession.getInstance().loginName = userName;
			userRole = loginInfo.getRoleId();
			UserSession.getInstance().roleId = userRole;
			// Here roles "3" and "4" both go to TeacherActivity, while routeFromIntent sends only
			// "3"; any other role continues through routeAfterLoad(6), which reads loginInfo
			// again.
			if (userRole.equals("3") || userRole.equals("4")) {
				Intent teacherIntent = new Intent(LogoActivity.this, TeacherActivity.class);
				// From marker "6" plus the token extra mark this launch; the values LoginInfo does
				// not carry (mail, phone, city, area, grade, stage) are sent blank.
				teacherIntent.putExtra("intent_key_note_from", "6");
				teacherIntent.putExtra("token", loginInfo.getToken());
				teacherIntent.putExtra("intent_key_note_name", loginInfo.getUserName());

				teacherIntent.putExtra("intent_key_note_student_id", loginInfo.getUserId());

				teacherIntent.putExtra("intent_key_note_user_id", loginInfo.getUserId());
				teacherIntent.putExtra("intent_key_note_mail", "");

				teacherIntent.putExtra("intent_key_note_phone", "");

				teacherIntent.putExtra("intent_key_note_province", loginInfo.getProvinceCode());
				teacherIntent.putExtra("intent_key_note_city", "");
				teacherIntent.putExtra("intent_key_note_area", "");
				teacherIntent.putExtra("intent_key_note_school", loginInfo.getSchool());
				teacherIntent.putExtra("intent_key_note_grade", "");
				teacherIntent.putExtra("intent_key_note_statge", "");
				teacherIntent.putExtra("intent_key_note_userlogo", loginInfo.getUserLogo());
				teacherIntent.putExtra("intent_key_note_loginname", loginInfo.getLoginName());
				teacherIntent.putExtra("intent_key_note_user_type", this.userRole);
				teacherIntent.setClass(LogoActivity.this, TeacherActivity.class);
				startActivity(teacherIntent);
				finish();
			} else {
				routeAfterLoad(6);

			}
		} else {
			finish();
		}

	}

	void saveUserInfo(String msg) throws JSONException, JSONException {
		JSONObject json = new JSONObject(msg);
		// The "msg" member is a JSON string parsed a second time; malformed text throws
		// JSONException.
		JSONObject info = new JSONObject(json.optString("msg"));

		UserSession.getInstance().gradeName = info.optString("gradeName");
		UserSession.getInstance().userId = info.optString("userId");
		UserSession.getInstance().bookCode = info.optString("bookCode");// bookCode
		UserSession.getInstance().bookType = info.optString("bookType");// bookType
		UserSession.getInstance().gradeCode = info.optString("gradeCode");// gradeCode

		// profileImage is cleared rather than read from the reply, so MyActivity.onResume falls
		// back to its default head background.
		UserSession.getInstance().profileImage = null;
		UserSession.getInstance().trial = "1";

	}

	void checkLogin(String userId, String userType) {

		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		// userType is sent under the "logintype" key; both callers in this file pass "2".
		params.add(new BasicNameValuePair("logintype", userType));
		HttpSender.send(this, "", handler, 1, 3, params);
	}

	// ====================================================================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 continues. fromType "5" routes from the intent
		// extras and any other value opens HomeActivity; because equals is called on fromType, the
		// launching intent must carry "intent_key_note_from" for this branch.
		if (requestCode == 1 && resultCode == 1) {
			if (fromType.equals("5")) {
				routeFromIntent();
			} else {

				Intent intent = new Intent(this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ctbri_loading);
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		startTime = System.currentTimeMillis();
		this.splashContext = LogoActivity.this;

		// The intent and fromType are cached before the delay task starts, because the routing
		// methods and onActivityResult read these fields later.
		this.intent = this.getIntent();
		this.fromType = intent.getStringExtra("intent_key_note_from");

		SplashDelayTask delayTask = new SplashDelayTask(this);
		delayTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
