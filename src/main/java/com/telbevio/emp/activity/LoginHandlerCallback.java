/*
 * Handles results posted to the login screen's Handler and hides the waiting overlay for every
 * message. Message what 0 carries the login response as a JSON string. Error states show a toast.
 * Otherwise the user fields are copied into the UserSession singleton and saved to preferences,
 * and the user goes to HomeActivity when book type, grade name and grade code are set, or to
 * SettingInfoActivity when they are not. Message what 1 reports a connection failure. Message what
 * 2 carries a submit response, which is stored through saveUserInfo before HomeActivity opens.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

class LoginHandlerCallback implements Handler.Callback {
	final LoginActivity activity;

	LoginHandlerCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		this.activity.waitingLayout.setVisibility(View.GONE);

		switch (msg.what) {
			case 0:
				String userInfo = (String) msg.obj;

				this.activity.waitingLayout.setVisibility(View.GONE);

				Logger.log("userInfo=========" + userInfo);
				// A null body or the literal 500 counts as a failed request and falls through to
				// the retry toast.
				if ((userInfo != null) && (!"500".equals(userInfo))) {
					try {
						JSONObject jsonObject = new JSONObject(userInfo);
						// States -1 and 1 show the server's msg text, and -2 shows a fixed toast.
						// Each of these stops handling, so only other states, including 0 or a
						// missing state (optString gives an empty string), go on to parsing.
						if (jsonObject.optString("state").equals("-1")) {
							Toast.makeText(
									this.activity.context,
									jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
							break;
						}
						if (jsonObject.optString("state").equals("-2")) {
							Toast.makeText(
									this.activity.context,
									"确保账号和密码输入正确", Toast.LENGTH_LONG).show();
							break;
						}
						if (jsonObject.optString("state").equals("1")) {
							Toast.makeText(
									this.activity.context,
									jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
							break;
						}
					} catch (JSONException e) {
						// A body that is not a JSON object ends here with a server error toast.
						e.printStackTrace();
						Toast.makeText(this.activity.getApplicationContext(), "服务器错误", Toast.LENGTH_LONG).show();
						break;
					}

					// The body is parsed again with fastjson. Its msg field holds the user object
					// as a nested JSON string.
					CommonResult result = JSON.parseObject(userInfo, CommonResult.class);
					UserMsg userMsg = JSON.parseObject(result.msg, UserMsg.class);

					UserSession.getInstance().userInfo = userMsg;
					UserSession.getInstance().userId = userMsg.userId;
					UserSession.getInstance().loginName = userMsg.loginName;
					UserSession.getInstance().profileImage = userMsg.profileImage;
					UserSession.getInstance().trial = userMsg.isTrail;

					UserSession.getInstance().email = userMsg.email;
					UserSession.getInstance().mobile = userMsg.mobile;

					// The userId is saved to preferences only when it is non-empty.
					if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
						Map<String, String> userIdMap = new HashMap<String, String>();
						userIdMap.put("userId", userMsg.userId);
						PrefsUtils.saveSettings(this.activity, userIdMap);
					}

					UserSession.getInstance().gradeName = userMsg.gradeName;
					UserSession.getInstance().gradeCode = userMsg.gradeCode;

					UserSession.getInstance().stageName = userMsg.stageName;

					UserSession.getInstance().bookCode = userMsg.bookCode;
					UserSession.getInstance().bookType = userMsg.bookType;

					// Grade, stage and book values are saved without checks, even when they are
					// empty.
					Map<String, String> gradeMap = new HashMap<String, String>();
					gradeMap.put("GradeName", userMsg.gradeName);
					gradeMap.put("GradeCode", userMsg.gradeCode);
					gradeMap.put("stage", userMsg.stageName);

					gradeMap.put("BookType", userMsg.bookType);
					gradeMap.put("BookCode", userMsg.bookCode);
					PrefsUtils.saveSettings(this.activity, gradeMap);

					if ((!TextUtils.isEmpty(UserSession.getInstance().bookType))
							&& (!TextUtils.isEmpty(UserSession.getInstance().gradeName))
							&& (!TextUtils.isEmpty(UserSession.getInstance().gradeCode))) {
						// isLogin is set only when noforget is 1, which LoginSubmitClickListener
						// writes when the remember box was checked.
						if (PrefsUtils.getSetting(this.activity, "noforget").equals("1")) {
							Map<String, String> loginMap = new HashMap<String, String>();
							loginMap.put("isLogin", "1");
							PrefsUtils.saveSettings(this.activity, loginMap);
						}

						Intent intent = new Intent(
								this.activity, HomeActivity.class);
						this.activity.startActivity(intent);
						this.activity.finish();
						break;
					}

					// grade or book not set yet: continue in the settings screen
					String email = this.activity.userIdEdit
							.getEditableText().toString().trim();
					String password = this.activity.passwordEdit
							.getEditableText().toString().trim();

					// The trimmed credentials are handed over with fromLogin set, and the settings
					// screen is started for a result with request code 1.
					Intent intent = new Intent(
							this.activity, SettingInfoActivity.class);
					intent.putExtra("email", email);
					intent.putExtra("password", password);
					intent.putExtra("fromLogin", true);
					this.activity.startActivityForResult(intent, 1);
					break;
				}

				Toast.makeText(
						this.activity.getApplicationContext(),
						"获取数据失败,请重试！", Toast.LENGTH_LONG).show();
				break;

			// Connection failure: shows a short toast from the string resource.
			case 1:
				Toast.makeText(this.activity.context,
						R.string.ctbri_connect_server_error,
						Toast.LENGTH_SHORT).show();
				break;

			case 2:
				this.activity.waitingLayout.setVisibility(View.GONE);
				String submitInfo = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(submitInfo);
					// Only state 0 is saved and opens HomeActivity. Any other state, or a body
					// that cannot be parsed, leaves the user on the login screen.
					if (!jsonObject.optString("state").equals("0")) {
						break;
					}
					this.activity.saveUserInfo(submitInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
				Intent intent = new Intent(
						this.activity, HomeActivity.class);
				this.activity.startActivity(intent);
				this.activity.finish();

				break;

			default:
				break;
		}


		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}
}
