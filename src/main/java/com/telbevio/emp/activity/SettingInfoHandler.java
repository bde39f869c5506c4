/*
 * Routes replies for the settings screen across five msg.what codes. Code 0 hands the JSON to
 * handleUpdateResponse, and code 2 is a book list that is parsed before requestUserInfo is
 * chained. Code 3 is a grade list. Code 4 is the user record: it is copied into UserSession and
 * preferences and, once grade and book are both set, opens HomeActivity. Code 1 only shows a
 * connection error and, unlike the other settings handlers, does not close the screen.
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

class SettingInfoHandler implements Handler.Callback {
    final SettingInfoActivity activity;

    SettingInfoHandler(SettingInfoActivity activity) { this.activity = activity; }

    /**
     * Returns false on every path, so the Handler's own handleMessage still runs.
     */
    public boolean handleMessage(Message msg) {
        this.activity.waitingLayout.setVisibility(View.GONE);
        switch(msg.what) {
            case 0:
                String json = (String)msg.obj;

                try {
                    JSONObject object = new JSONObject(json);
                    // State "-1" means failure, and its message is shown only in offline mode. Any
                    // other state, a missing one included, counts as success.
                    if(object.optString("state").equals("-1")) {
                        if(StoragePaths.offlineMode) {
                            Toast.makeText(this.activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }else {
                        this.activity.handleUpdateResponse(json);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            case 1:
                Toast.makeText(this.activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                String booklist = (String)msg.obj;

                try {
                    JSONObject object = new JSONObject(booklist);
                    if(object.optString("state").equals("-1")) {
                        if(StoragePaths.offlineMode) {
                            Toast.makeText(this.activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }else {
                        // The book list is parsed before the overlay is re-shown and the user-info
                        // request is issued.
                        this.activity.parseBookList(booklist);
                        this.activity.waitingLayout.setVisibility(View.VISIBLE);
                        this.activity.requestUserInfo();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(this.activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
                }
                break;
            // Grade lists end the chain: nothing further is requested after parsing.
            case 3:
                String gradelist = (String)msg.obj;

                try {
                    JSONObject object = new JSONObject(gradelist);
                    if(object.optString("state").equals("-1")) {
                        if(StoragePaths.offlineMode) {
                            Toast.makeText(this.activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }else {
                        this.activity.parseGradeList(gradelist);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:
                JSONObject object;
                String userInfo = (String)msg.obj;
                this.activity.waitingLayout.setVisibility(View.GONE);
                Logger.log("userInfo=========" + userInfo);
                // A null payload or the literal "500" falls through to the retry toast at the end.
                if(userInfo != null && !"500".equals(userInfo)) {
                    try {
                        object = new JSONObject(userInfo);
                        // State "-1" closes the screen, and state "1" shows the server message and
                        // leaves the screen open. Any other state continues to parsing.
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

                    // The outer CommonResult's msg field holds a second JSON document, which is
                    // decoded into UserMsg.
                    CommonResult result = JSON.parseObject(userInfo, CommonResult.class);
                    UserMsg userMsg = JSON.parseObject(result.msg, UserMsg.class);
                    UserSession.getInstance().userInfo = userMsg;
                    UserSession.getInstance().userId = userMsg.userId;
                    UserSession.getInstance().loginName = userMsg.loginName;
                    // Unlike BookInfoHandler, this branch does not set loginType, email or
                    // codeState, so they keep whatever UserSession held before.
                    UserSession.getInstance().profileImage = userMsg.profileImage;
                    // userId is written to preferences only when it is non-empty, so an empty
                    // value is never passed to saveSettings.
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
                    // The grade and book fields are persisted whatever their values, overwriting
                    // the keys that the item-click listeners wrote.
                    Map<String, String> gradeMap = new HashMap<>();
                    gradeMap.put("GradeName", UserSession.getInstance().gradeName);
                    gradeMap.put("GradeCode", UserSession.getInstance().gradeCode);
                    gradeMap.put("stage", UserSession.getInstance().stageName);
                    gradeMap.put("BookType", UserSession.getInstance().bookType);
                    gradeMap.put("BookCode", UserSession.getInstance().bookCode);
                    PrefsUtils.saveSettings(this.activity, gradeMap);
                    // Example: with gradeName set but bookType empty, the "设置失败" toast appears and
                    // the screen stays open. With both set, isLogin becomes "1", HomeActivity
                    // starts, and the screen finishes with result 1.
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

                // This is the last case, so no break is needed after the retry toast.
                Toast.makeText(this.activity.getApplicationContext(), "获取数据失败,请重试！", Toast.LENGTH_LONG).show();
        }

        return false;
    }
}
