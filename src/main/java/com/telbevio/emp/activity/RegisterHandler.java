/*
 * Drives the registration screen from messages. Code 1 is the register reply, 2 a connection
 * failure, and 3 the user-info reply. Code 3 fills UserSession and saved settings, then opens
 * grade setup or the home screen. Code 4 is the verification-code reply and code 0 is one
 * countdown tick. The countdown state in the activity (countdownSeconds, countDownTask,
 * countDownTimer) is reset to 60 the same way in both the failure and timeout paths.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.CommonResult;
import com.telbevio.emp.domain.UserMsg;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterHandler extends Handler {

	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(LinearLayout.GONE);

			String result = (String) msg.obj;
			JSONObject registerObj;
			try {
				registerObj = new JSONObject(result);
				String state = registerObj.optString("state");
				// Only state "200" counts as success; any other state shows the server's msg.
				if (state.equals("200")) {// 注册成功
					activity.handleRegisterSuccess(result);
				} else {
					Toast.makeText(activity.context,
							registerObj.optString("msg"), Toast.LENGTH_LONG)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity.context,
						R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case 2:
			activity.loadingLayout.setVisibility(LinearLayout.GONE);
			Toast.makeText(activity.context,
					R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			String userInfoResult = (String) msg.obj;
			activity.loadingLayout.setVisibility(LinearLayout.GONE);
			Logger.log("userInfo=========" + userInfoResult);
			// A null reply or the literal string "500" is treated as a failed fetch.
			if (userInfoResult == null || "500".equals(userInfoResult)) {
				Toast.makeText(activity.getApplicationContext(),
						"获取数据失败,请重试！", Toast.LENGTH_LONG).show();
			} else {

				try {
					JSONObject loginJson = new JSONObject(userInfoResult);
					// States "-1" and "1" show the server's msg and "-2" shows a fixed hint; every
					// other state is parsed as user data.
					if (loginJson.optString("state").equals("-1")) {
						Toast.makeText(activity.context,
								loginJson.optString("msg"), Toast.LENGTH_LONG)
								.show();

					} else if (loginJson.optString("state").equals("-2")) {
						Toast.makeText(activity.context,
								"确保账号和密码输入正确", Toast.LENGTH_LONG).show();
					} else if (loginJson.optString("state").equals("1")) {
						Toast.makeText(activity.context,
								loginJson.optString("msg"), Toast.LENGTH_LONG)
								.show();
					} else {
						// Parsed twice: the msg field of the outer CommonResult is itself a JSON
						// string holding the UserMsg.
						CommonResult commonResult = JSON.parseObject(
								userInfoResult, CommonResult.class);
						UserMsg userMsg = JSON.parseObject(commonResult.msg,
								UserMsg.class);
						UserSession.getInstance().userInfo = userMsg;
						UserSession.getInstance().userId = userMsg.userId;
						UserSession.getInstance().loginName = userMsg.loginName;
						UserSession.getInstance().profileImage = userMsg.profileImage;
						UserSession.getInstance().loginState = "0";
						UserSession.getInstance().email = userMsg.email;
						UserSession.getInstance().mobile = userMsg.mobile;
						// userId is saved to settings only when it is non-empty.
						if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
							Map<String, String> userIdMap = new HashMap<String, String>();
							userIdMap.put("userId", userMsg.userId);
							PrefsUtils.saveSettings(activity, userIdMap);
						}
						UserSession.getInstance().gradeName = userMsg.gradeName;
						UserSession.getInstance().gradeCode = userMsg.gradeCode;
						UserSession.getInstance().stageName = userMsg.stageName;
						UserSession.getInstance().bookCode = userMsg.bookCode;
						UserSession.getInstance().bookType = userMsg.bookType;
						Map<String, String> userBook = new HashMap<String, String>();
						userBook.put("GradeName", userMsg.gradeName);
						userBook.put("GradeCode", userMsg.gradeCode);
						userBook.put("stage", userMsg.stageName);
						userBook.put("BookType", userMsg.bookType);
						userBook.put("BookCode", userMsg.bookCode);
						// Book and grade values are saved even when empty; empty ones then lead to
						// the grade setup screen below.
						PrefsUtils.saveSettings(activity, userBook);

						// If any of bookType, gradeName or gradeCode is empty, the user goes to
						// SettingGradeInfoActivity, which gets the typed phone as "email", the
						// password and fromLogin set to true.
						if (TextUtils.isEmpty(UserSession.getInstance().bookType)
								|| TextUtils
										.isEmpty(UserSession.getInstance().gradeName)
								|| TextUtils.isEmpty(UserSession
										.getInstance().gradeCode)) {
							String email = activity.phoneEdit.getEditableText()
									.toString().trim();
							String password = activity.passwordEdit.getEditableText()
									.toString().trim();
							Intent intent = new Intent(activity,
									SettingGradeInfoActivity.class);
							intent.putExtra("email", email);
							intent.putExtra("password", password);
							intent.putExtra("fromLogin", true);
							activity.startActivityForResult(intent, 1);
							// Result code 1 is set for whoever started RegisterActivity before it
							// closes.
							activity.setResult(1);
							activity.finish();
							// Returning here means isLogin is not saved and the home screen is not
							// opened.
							return;
						}
						Map<String, String> loginMap = new HashMap<String, String>();
						// isLogin "1" is stored only once grade and book info are complete.
						loginMap.put("isLogin", "1");
						PrefsUtils.saveSettings(activity, loginMap);

						Intent intent = new Intent(activity, HomeActivity.class);
						activity.startActivity(intent);
						activity.setResult(1);
						activity.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity.getApplicationContext(), "服务器错误",
							Toast.LENGTH_LONG).show();
				}

			}

			break;
		case 4:
			String response = (String) msg.obj;
			try {
				JSONObject jsObject = new JSONObject(response);
				// Only state "-2" is handled; any other reply leaves the countdown running.
				if (jsObject.optString("state").equals("-2")) {
					//失败
					activity.getCodeBtn.setClickable(true);
					activity.getCodeBtn.setBackgroundResource(R.drawable.ctbri_setting_itemchose_btn_selector);
					activity.getCodeBtn.setText("获取验证码");
					// Needs countDownTask and countDownTimer to be non-null, that is, a countdown
					// must have started. Nulling them after cancel lets a new countdown be
					// created.
					activity.countDownTask.cancel();
					activity.countdownSeconds = 60;
					activity.countDownTimer.cancel();
					activity.countDownTask = null;
					activity.countDownTimer = null;
					
					// The dialog is shown only after the button and countdown are reset.
					activity.dialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 0:
			// Each tick takes one second off: starting from 60 the first tick shows "59s", and the
			// sixtieth tick reaches 0 and resets.
			activity.countdownSeconds--;
			activity.getCodeBtn.setText("" + activity.countdownSeconds + "s");
			// At zero the button is restored with the same reset as the failure path.
			if (activity.countdownSeconds <= 0) {
				// 倒计时结束，恢复获取验证码按钮
				activity.getCodeBtn.setClickable(true);
				activity.getCodeBtn.setBackgroundResource(R.drawable.ctbri_setting_itemchose_btn_selector);
				activity.getCodeBtn.setText("获取验证码");
				activity.countDownTask.cancel();
				activity.countdownSeconds = 60;
				activity.countDownTimer.cancel();
				activity.countDownTask = null;
				activity.countDownTimer = null;
			}
			break;
		}
	}

}
