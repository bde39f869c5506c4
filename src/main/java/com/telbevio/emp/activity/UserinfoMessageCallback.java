/*
 * Handles each server reply for the user-info screen, switching on msg.what. A successful reply
 * for 0 is passed to onUpdateResponse and triggers requestUserInfo. A successful 2 is passed to
 * onBookListResponse and triggers requestAllGrades, and a successful 3 goes to
 * onGradeListResponse. Case 4 loads the user profile into UserSession and saved preferences, 5
 * applies a new user name, 6 a newly bound email, and 1 reports a connection failure.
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

/**
 * 处理请求结果的消息回调。
 */
class UserinfoMessageCallback implements Handler.Callback {
    final UpdateUserinfoActivity activity;

    UserinfoMessageCallback(UpdateUserinfoActivity act) {
        activity = act;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hiding the overlay first means every reply, including an unknown what, ends the wait,
        // and branches that send another request turn it back on.
        activity.loadingLayout.setVisibility(View.GONE);
        String responseContent;
        switch (msg.what) {
        case 0:
            responseContent = (String) msg.obj;
            try {
                JSONObject jsonObj = new JSONObject(responseContent);
                // State "-1" is shown only in offline mode. Any other state counts as success and
                // goes to onUpdateResponse before the user info is requested again.
                if (jsonObj.optString("state").equals("-1")) {
                    if (StoragePaths.offlineMode)
                        Toast.makeText(activity.context,
                                jsonObj.optString("msg"), Toast.LENGTH_LONG).show();
                } else {
                    activity.onUpdateResponse(responseContent);
                    // The overlay is shown before the follow-up request so that it has its own
                    // wait, which the next reply hides on entry.
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    activity.requestUserInfo();
                }
            } catch (JSONException e) {
                // Unparseable JSON is only logged, so no follow-up request is sent and no toast
                // appears.
                e.printStackTrace();
            }

            break;
        case 1:
            Toast.makeText(activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
                    .show();
            break;
        case 2:
            responseContent = (String) msg.obj;
            try {
                JSONObject jsonObj = new JSONObject(responseContent);
                // Same state rule as case 0, and on success the book list is applied and the grade
                // list requested next.
                if (jsonObj.optString("state").equals("-1")) {
                    if (StoragePaths.offlineMode)
                        Toast.makeText(activity.context,
                                jsonObj.optString("msg"), Toast.LENGTH_LONG).show();
                } else {
                    activity.onBookListResponse(responseContent);
                    activity.loadingLayout.setVisibility(View.VISIBLE);
                    activity.requestAllGrades();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            break;
        case 3:
            responseContent = (String) msg.obj;
            try {
                JSONObject jsonObj = new JSONObject(responseContent);
                if (jsonObj.optString("state").equals("-1")) {
                    if (StoragePaths.offlineMode)
                        Toast.makeText(activity.context,
                                jsonObj.optString("msg"), Toast.LENGTH_LONG).show();
                } else {
                    // No further request or overlay follows this step.
                    activity.onGradeListResponse(responseContent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            break;
        case 4:
            responseContent = (String) msg.obj;
            activity.loadingLayout.setVisibility(View.GONE);

            Logger.log("userInfo=========" + responseContent);
            // A null body or the literal "500" means the request failed.
            if (responseContent != null
                    && !"500".equals(responseContent)) {
                try {
                    JSONObject jsonObj = new JSONObject(responseContent);
                    // Unlike cases 0, 2 and 3, state "-1" here is shown whatever the mode, like
                    // state "1", and any other state carries the profile.
                    if (jsonObj.optString("state").equals("-1")) {
                        Toast.makeText(activity.context, jsonObj.optString("msg"),
                                Toast.LENGTH_LONG).show();
                    } else if (jsonObj.optString("state").equals("1")) {
                        Toast.makeText(activity.context, jsonObj.optString("msg"),
                                Toast.LENGTH_LONG).show();
                    } else {
                        // The outer JSON is read as a CommonResult, and its msg string is parsed
                        // again as UserMsg, so msg holds nested JSON text.
                        UserMsg userMsg = JSON.parseObject(JSON.parseObject(responseContent,
                                CommonResult.class).msg, UserMsg.class);
                        UserSession.getInstance().userInfo = userMsg;
                        UserSession.getInstance().userId = userMsg.userId;
                        UserSession.getInstance().loginName = userMsg.loginName;
                        UserSession.getInstance().profileImage = userMsg.profileImage;
                        // The session is overwritten field by field from the fresh profile, and
                        // loginState becomes "0".
                        UserSession.getInstance().loginState = "0";
                        UserSession.getInstance().email = userMsg.email;
                        // 0 未激活
                        // 1 激活
                        UserSession.getInstance().codeState = userMsg.codeState;

                        // The user id is saved only when non-empty, so an empty id leaves the
                        // stored userId untouched.
                        if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("userId", userMsg.userId);
                            PrefsUtils.saveSettings(activity, map);
                        }
                        UserSession.getInstance().mobile = userMsg.mobile;
                        UserSession.getInstance().gradeName = userMsg.gradeName;
                        UserSession.getInstance().gradeCode = userMsg.gradeCode;
                        UserSession.getInstance().stageName = userMsg.stageName;
                        UserSession.getInstance().bookCode = userMsg.bookCode;
                        UserSession.getInstance().bookType = userMsg.bookType;

                        // Unlike the user id, these five keys are saved without an emptiness
                        // check.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("GradeName", userMsg.gradeName);
                        map.put("GradeCode", userMsg.gradeCode);
                        map.put("stage", userMsg.stageName);
                        map.put("BookType", userMsg.bookType);
                        map.put("BookCode", userMsg.bookCode);
                        PrefsUtils.saveSettings(activity, map);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure logs the trace and shows a generic server-error toast.
                    Toast.makeText(activity.getApplicationContext(), "服务器错误",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast
                        .makeText(activity.getApplicationContext(), "获取数据失败,请重试！",
                                Toast.LENGTH_LONG).show();
            }
            break;
        case 5:
            responseContent = (String) msg.obj;
            try {
                JSONObject jsonObj = new JSONObject(responseContent);
                // The session takes newName as the new name only on state 200, and the input
                // field is then cleared.
                if (jsonObj.optString("state").equals("200")) {
                    UserSession.getInstance().loginName = activity.newName;
                    activity.usernameEdit.setText("");
                    // Both labels are rebuilt from the session value just set, with slightly
                    // different prefixes.
                    activity.usernameTv.setText("用户名：" + UserSession.getInstance().loginName);
                    activity.headUserNameTv.setText("用户名:" + UserSession.getInstance().loginName);
                } else {
                    // Any other state, including a missing one, leaves the session and the input
                    // field unchanged.
                    Toast.makeText(activity.context, "修改用户名失败，请重试！", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 6:
            responseContent = (String) msg.obj;
            try {
                JSONObject jsonObj = new JSONObject(responseContent);
                // Email binding succeeds on state "0", not "200" as for renaming, and the new
                // address is shown as not yet activated.
                if (jsonObj.optString("state").equals("0")) {
                    UserSession.getInstance().email = activity.newEmail;
                    activity.emailTv.setText("邮箱：" + UserSession.getInstance().email);
                    activity.emailStateTv.setText("未激活");
                } else {
                    // On failure the session email keeps its old value.
                    Toast.makeText(activity.context, "绑定邮箱失败，请重试！", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
