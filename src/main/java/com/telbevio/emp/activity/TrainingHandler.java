/*
 * Handles messages posted to TrainingActivity: code 1 shows a server error, 2 carries the subject
 * list JSON for parseTrainingInfo, and 3 carries user info. That user info is copied into the
 * UserSession singleton and saved to preferences through PrefsUtils. Every message first hides the
 * waiting layout.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.CommonResult;
import com.telbevio.emp.domain.UserMsg;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TrainingHandler implements Handler.Callback {
	final TrainingActivity activity;

	TrainingHandler(final TrainingActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.waitingLayout.setVisibility(View.GONE);
		switch (msg.what) {
			case 1:
				Toast.makeText(activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				activity.waitingLayout.setVisibility(View.GONE);
				String json = (String) msg.obj;
				try {
					JSONObject reqJson;
					reqJson = new JSONObject(json);
					String status = reqJson.optString("state");
					// A "-1" state breaks out of the switch before parseTrainingInfo; its message
					// is toasted only when offlineMode is set.
					if (status.equals("-1")) {
						if (StoragePaths.offlineMode)
							Toast.makeText(activity.context, reqJson.optString("msg"), Toast.LENGTH_LONG).show();
						break;
					}
					activity.parseTrainingInfo(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				String info = (String) msg.obj;
				Logger.log("userInfo=========" + info);
				try {
					// A null body or the text "500" means the request failed; break leaves the
					// switch without parsing.
					if (info == null || "500".equals(info)) {
						Toast.makeText(activity.getApplicationContext(), "获取数据失败,请重试！", Toast.LENGTH_LONG).show();
						break;
					}
					JSONObject reqJson = new JSONObject(info);
					// States "-1" and "1" both toast the server message and return early without
					// touching the session.
					if (reqJson.optString("state").equals("-1")) {
						Toast.makeText(activity.context, reqJson.optString("msg"), Toast.LENGTH_LONG).show();
						return false;
					} else if (reqJson.optString("state").equals("1")) {
						Toast.makeText(activity.context, reqJson.optString("msg"), Toast.LENGTH_LONG).show();
						return false;
					}
					// The body is parsed twice: first as a CommonResult, then its msg string as a
					// UserMsg.
					CommonResult ret = JSON.parseObject(info, CommonResult.class);
					UserMsg userMsg = JSON.parseObject(ret.msg, UserMsg.class);
					UserSession.getInstance().userInfo = userMsg;
					UserSession.getInstance().userId = userMsg.userId;
					UserSession.getInstance().loginName = userMsg.loginName;
					UserSession.getInstance().profileImage = userMsg.profileImage;
					Map<String, String> map = new HashMap<String, String>();
					// An empty userId is kept out of preferences.
					if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
						map.put("userId", userMsg.userId);
						PrefsUtils.saveSettings(activity, map);
					}
					UserSession.getInstance().mobile = userMsg.mobile;
					UserSession.getInstance().gradeName = userMsg.gradeName;
					UserSession.getInstance().gradeCode = userMsg.gradeCode;
					UserSession.getInstance().stageName = userMsg.stageName;
					UserSession.getInstance().bookCode = userMsg.bookCode;
					UserSession.getInstance().bookType = userMsg.bookType;
					// Grade, stage and book values go to preferences in one saveSettings call,
					// keyed GradeName, GradeCode, stage, BookType and BookCode.
					Map<String, String> gradeSettings = new HashMap<String, String>();
					gradeSettings.put("GradeName", userMsg.gradeName);
					gradeSettings.put("GradeCode", userMsg.gradeCode);
					gradeSettings.put("stage", userMsg.stageName);
					gradeSettings.put("BookType", userMsg.bookType);
					gradeSettings.put("BookCode", userMsg.bookCode);
					PrefsUtils.saveSettings(activity, gradeSettings);
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(activity.getApplicationContext(), "服务器错误", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
		// Returning false lets the Handler's own handleMessage also run.
		return false;
	}
}
