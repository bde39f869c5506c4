/*
 * Handles LoginActivity2's login replies, and every message first hides the waiting overlay. What
 * 0 parses the reply and rejects error states with a toast. It then fills the UserSession
 * singleton from the decoded UserMsg and persists the user id and grade settings. Complete grade
 * data leads to HomeActivity; otherwise SettingGradeInfoActivity opens for a result. What 1
 * reports a connection error, and what 2 saves a reply whose state is "0" before going home.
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

class LoginResultHandler implements Handler.Callback {

	private final LoginActivity2 activity;

	LoginResultHandler(LoginActivity2 activity) {
		this.activity = activity;
	}

	@Override
    public boolean handleMessage(Message msg) {
		activity.waitingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			String userInfo = (String) msg.obj;
			activity.waitingLayout.setVisibility(View.GONE);
			Logger.log("userInfo=========" + userInfo);
			// A null reply or the literal "500" is treated as a failure before any JSON parsing is
			// attempted.
			if (userInfo == null || "500".equals(userInfo)) {
				Toast.makeText(activity.getApplicationContext(),
						"获取数据失败,请重试！", Toast.LENGTH_LONG)
						.show();
				return false;
			}
			// Only the states "-1", "-2" and "1" are rejected. Any other state, including a
			// missing one (for which optString gives ""), falls through to the session setup
			// below.
			try {
				JSONObject jsonObject = new JSONObject(userInfo);
				if (jsonObject.optString("state").equals("-1")) {
				    Toast.makeText(activity.context, jsonObject.optString("msg"),
							Toast.LENGTH_LONG).show();
					return false;
				} else if (jsonObject.optString("state").equals("-2")) {
					Toast.makeText(activity.context, "确保账号和密码输入正确",
							Toast.LENGTH_LONG).show();
					return false;
				} else if (jsonObject.optString("state").equals("1")) {
					Toast.makeText(activity.context, jsonObject.optString("msg"),
							Toast.LENGTH_LONG).show();
					return false;
            }
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), "服务器错误",
						Toast.LENGTH_LONG).show();
				return false;
			}
			// The reply is decoded a second time with fastjson. Its msg field holds a nested JSON
			// string, which is decoded again into UserMsg.
			CommonResult commonResult = JSON.parseObject(userInfo,CommonResult.class);
			UserMsg userMsg = JSON.parseObject(commonResult.msg, UserMsg.class);
			UserSession.getInstance().userInfo = userMsg;
			UserSession.getInstance().userId=userMsg.userId;
			UserSession.getInstance().loginName=userMsg.loginName;
			UserSession.getInstance().profileImage=userMsg.profileImage;
			// guestState "0" marks a real login. The MyActivity listeners redirect to login only
			// while guestState is "1".
			UserSession.getInstance().guestState="0";
			UserSession.getInstance().email=userMsg.email;
			UserSession.getInstance().codeState=userMsg.codeState;
			UserSession.getInstance().mobile = userMsg.mobile;
			// The user id is written to settings only when it is non-empty, so an empty id never
			// replaces a stored one here.
			if(!TextUtils.isEmpty(UserSession.getInstance().userId)){
				Map<String,String> map = new HashMap<>();
				map.put("userId",userMsg.userId);
				PrefsUtils.saveSettings(activity, map);
			}
			UserSession.getInstance().gradeName=userMsg.gradeName;
			UserSession.getInstance().gradeCode=userMsg.gradeCode;
			UserSession.getInstance().stageName=userMsg.stageName;
			UserSession.getInstance().bookCode=userMsg.bookCode;
			UserSession.getInstance().bookType=userMsg.bookType;
			Map<String,String> map = new HashMap<>();
			map.put("GradeName",userMsg.gradeName);
			map.put("GradeCode",userMsg.gradeCode);
			map.put("stage",userMsg.stageName);
			map.put("BookType",userMsg.bookType);
			map.put("BookCode",userMsg.bookCode);
			PrefsUtils.saveSettings(activity,map);
			// isLogin is saved as "1" only when bookType, gradeName and gradeCode are all
			// non-empty. LogoHandler reads that setting at startup to sign in automatically.
			if (!TextUtils.isEmpty(UserSession.getInstance().bookType)
					&& !TextUtils.isEmpty(UserSession.getInstance().gradeName)
					&& !TextUtils.isEmpty(UserSession.getInstance().gradeCode)) {
				Map<String,String> loginMap = new HashMap<>();
				loginMap.put("isLogin","1");
				PrefsUtils.saveSettings(activity,loginMap);
				       Intent intent = new Intent(activity, HomeActivity.class);
				       activity.startActivity(intent);
				       activity.finish();
			} else {
				// Grade info missing: let the user choose it first
				String email = activity.userIdEdit.getEditableText().toString().trim();
				String password = activity.passwordEdit.getEditableText().toString().trim();
				// The credentials are re-read from the form fields rather than taken from the
				// reply. They are sent with fromLogin=true under request code 1, so the result
				// returns to LoginActivity2.
				Intent intent = new Intent(activity,
						SettingGradeInfoActivity.class);
				intent.putExtra("email", email);
				intent.putExtra("password", password);
				intent.putExtra("fromLogin", true);
				activity.startActivityForResult(intent, 1);
			}
			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			break;
		// What 2 acts only on state "0"; any other state leaves the user on the login screen. A
		// reply that is not valid JSON still opens HomeActivity.
		case 2:
			activity.waitingLayout.setVisibility(View.GONE);
			String reply = (String) msg.obj;
			try {
				JSONObject replyJson = new JSONObject(reply);
				if (replyJson.optString("state")
						.equals("0")) {
					activity.saveUserInfo(reply);
					Intent intent = new Intent(activity, HomeActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Intent intent = new Intent(activity, HomeActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
