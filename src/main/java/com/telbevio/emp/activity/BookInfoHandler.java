/*
 * Handles the replies for the book-settings screen, keyed by msg.what. When a code 0 reply does
 * not report failure (state "-1"), the handler re-shows the waiting overlay and calls
 * requestUserInfo. Code 2 parses a user-info reply, copies the record into the shared UserSession,
 * persists it through PrefsUtils, and opens HomeActivity once both grade and book are known. Code
 * 1 reports a connection error and closes the screen.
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

class BookInfoHandler implements Handler.Callback {
    final SettingBookInfoActivity activity;

    BookInfoHandler(SettingBookInfoActivity activity) { this.activity = activity; }

    /**
     * Every path returns false, so the Handler's own handleMessage still runs after this callback.
     */
    public boolean handleMessage(Message msg) {
        // The overlay is hidden for every message and shown again only when
        // another request is chained.
        this.activity.waitingLayout.setVisibility(View.GONE);
        switch(msg.what) {
            // A state of "-1" means failure: its message is shown only in offline mode and nothing
            // more happens. Any other state, including a missing one (optString then returns ""),
            // starts the user-info request.
            case 0:
                String json = (String)msg.obj;

                try {
                    JSONObject object = new JSONObject(json);
                    if(object.optString("state").equals("-1")) {
                        if(StoragePaths.offlineMode) {
                            Toast.makeText(this.activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }else {
                        this.activity.waitingLayout.setVisibility(View.VISIBLE);
                        this.activity.requestUserInfo();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            // On a connection failure the user sees the error and the screen is closed.
            case 1:
                Toast.makeText(this.activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            case 2:
                String userInfo = (String)msg.obj;
                this.activity.waitingLayout.setVisibility(View.GONE);
                Logger.log("userInfo=========" + userInfo);
                // A null payload or the literal "500" skips parsing and falls through to the retry
                // message at the end of this case.
                if(userInfo != null && !"500".equals(userInfo)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(userInfo);
                        // State "-1" closes the screen. State "1" shows the server message but
                        // leaves the screen open.
                        if(object.optString("state").equals("-1")) {
                            if(StoragePaths.offlineMode) {
                                Toast.makeText(this.activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
                            }

                            this.activity.finish();
                            return false;
                        }

                        if(object.optString("state").equals("1")) {
                            Toast.makeText(this.activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Toast.makeText(this.activity.getApplicationContext(), "服务器错误", Toast.LENGTH_LONG).show();
                        return false;
                    }

                    // The reply is parsed twice: first into CommonResult, then its msg field,
                    // itself a JSON string, into UserMsg.
                    CommonResult result = JSON.parseObject(userInfo, CommonResult.class);
                    UserMsg userMsg = JSON.parseObject(result.msg, UserMsg.class);
                    UserSession.getInstance().userInfo = userMsg;
                    UserSession.getInstance().userId = userMsg.userId;
                    UserSession.getInstance().loginName = userMsg.loginName;
                    UserSession.getInstance().profileImage = userMsg.profileImage;
                    // loginType is fixed to "0" here, whatever the reply says.
                    UserSession.getInstance().loginType = "0";
                    UserSession.getInstance().email = userMsg.email;
                    UserSession.getInstance().codeState = userMsg.codeState;
                    // userId is persisted only when it is non-empty. The grade and book fields
                    // below are persisted unconditionally, whatever their values.
                    if(!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", UserSession.getInstance().userId);
                        PrefsUtils.saveSettings(this.activity, map);
                    }

                    UserSession.getInstance().mobile = userMsg.mobile;
                    UserSession.getInstance().gradeName = userMsg.gradeName;
                    UserSession.getInstance().gradeCode = userMsg.gradeCode;
                    UserSession.getInstance().stageName = userMsg.stageName;
                    UserSession.getInstance().bookCode = userMsg.bookCode;
                    UserSession.getInstance().bookType = userMsg.bookType;
                    // These preference keys match the ones BookItemClickListener and
                    // GradeItemClickListener write, so the server's values overwrite the local
                    // picks.
                    Map<String, String> gradeMap = new HashMap<>();
                    gradeMap.put("GradeName", UserSession.getInstance().gradeName);
                    gradeMap.put("GradeCode", UserSession.getInstance().gradeCode);
                    gradeMap.put("stage", UserSession.getInstance().stageName);
                    gradeMap.put("BookType", UserSession.getInstance().bookType);
                    gradeMap.put("BookCode", UserSession.getInstance().bookCode);
                    PrefsUtils.saveSettings(this.activity, gradeMap);
                    // Setup counts as complete only when both bookType and gradeName are
                    // non-empty. In that case isLogin is set to "1", HomeActivity starts, and this
                    // screen finishes with result 1. Otherwise a failure toast is shown and the
                    // screen remains.
                    if(!TextUtils.isEmpty(UserSession.getInstance().bookType) && !TextUtils.isEmpty(UserSession.getInstance().gradeName)) {
                        Map<String, String> loginMap = new HashMap<>();
                        loginMap.put("isLogin", "1");
                        PrefsUtils.saveSettings(this.activity, loginMap);
                        Intent intent = new Intent(this.activity, HomeActivity.class);
                        this.activity.startActivity(intent);
                        this.activity.setResult(1);
                        this.activity.finish();
                        return false;
                    }

                    Toast.makeText(this.activity.getApplicationContext(), "设置失败", Toast.LENGTH_LONG).show();
                    return false;
                }

                Toast.makeText(this.activity.getApplicationContext(), "获取数据失败,请重试！", Toast.LENGTH_LONG).show();
                return false;
        }

        return false;
    }
}
