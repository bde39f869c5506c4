/*
 * Drives LogoActivity's startup by reacting to its background replies, keyed by message.what. What
 * 5 saves an exam-display setting and picks the route: an intent carrying userName, an automatic
 * sign-in via checkLogin when isLogin is "1", or LoginActivity2. What 1 carries the sign-in reply
 * and, like LoginResultHandler, fills UserSession and the stored settings before opening
 * HomeActivity or SettingInfoActivity. What 2 decodes LoginInfo for routeFromLoginInfo, while the
 * remaining codes report failures. Most branches end by finishing LogoActivity.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.Json;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.LoginInfo;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.CommonResult;
import com.telbevio.emp.domain.UserMsg;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LogoHandler implements Handler.Callback{

    private final LogoActivity activity;

    LogoHandler(LogoActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // What -2 reports a missing network connection and closes the splash without trying
            // anything else.
            case -2:
                Toast.makeText(activity.getApplicationContext(),
                        "网络链接失败，请打开网络连接！", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            // What 0 saves a reply whose state is "0" and goes home. Any other state closes the
            // splash with an error toast, but a reply that cannot be parsed as JSON still opens
            // HomeActivity.
            case 0:
                String reply = (String) message.obj;
                try {
                    JSONObject replyJson = new JSONObject(reply);
                    if (replyJson.optString("state").equals("0")) {
                        activity.saveUserInfo(reply);
                        Intent intent = new Intent(activity,
                                HomeActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Toast.makeText(activity.getApplicationContext(),
                                "获取数据失败,请重试！", Toast.LENGTH_LONG).show();
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Intent intent = new Intent(activity,
                            HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // The overlay is still hidden after finish(), because finish() only schedules the
            // close and the views remain usable in the meantime.
            case -1:
                Toast.makeText(activity.splashContext, R.string.ctbri_connect_server_error,
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                activity.waitingLayout.setVisibility(View.GONE);
                break;
            case 1:
                String userInfo = (String) message.obj;
                activity.waitingLayout.setVisibility(View.GONE);
                Logger.log("userInfo=========" + userInfo);
                // A null reply or the literal "500" goes to the else branch. That branch toasts
                // and returns without finishing, so the splash stays open.
                if (userInfo != null && !"500".equals(userInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(userInfo);
                        // State "-1" closes the splash, while "-2" and "1" only toast and return,
                        // leaving LogoActivity on screen. Any other state, including a missing one
                        // (optString gives ""), continues to the session setup.
                        if (jsonObject.optString("state").equals("-1")) {
                            Toast.makeText(activity.splashContext, "获取用户信息失败！",
                                    Toast.LENGTH_LONG).show();
                            activity.finish();
                            return false;
                        } else if (jsonObject.optString("state").equals("-2")) {
                            Toast.makeText(activity.splashContext, "确保账号和密码输入正确",
                                    Toast.LENGTH_LONG).show();
                            return false;
                        } else if (jsonObject.optString("state").equals("1")) {
                            Toast.makeText(activity.splashContext, jsonObject.optString("msg"),
                                    Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity.getApplicationContext(), "服务器错误",
                                Toast.LENGTH_LONG).show();
                        return false;
                    }
                    // The msg field holds a nested JSON string, so decoding takes two steps: the
                    // whole reply into CommonResult, then commonResult.msg into UserMsg.
                    CommonResult commonResult = JSON.parseObject(userInfo,CommonResult.class);
                    UserMsg userMsg = JSON.parseObject(commonResult.msg, UserMsg.class);
                    UserSession.getInstance().userInfo = userMsg;
                    UserSession.getInstance().userId = userMsg.userId;
                    UserSession.getInstance().profileImage = userMsg.profileImage;
                    UserSession.getInstance().loginName = userMsg.loginName;
                    // guestState "0" marks the session as signed in for the MyActivity listeners,
                    // which redirect to login only when it is "1".
                    UserSession.getInstance().guestState = "0";
                    UserSession.getInstance().email=userMsg.email;
                    UserSession.getInstance().codeState=userMsg.codeState;
                    if (!TextUtils.isEmpty(UserSession.getInstance().userId)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("userId", userMsg.userId);
                        PrefsUtils.saveSettings(activity, map);
                    }
                    UserSession.getInstance().mobile = userMsg.mobile;
                    UserSession.getInstance().gradeName = userMsg.gradeName;
                    UserSession.getInstance().gradeCode = userMsg.gradeCode;
                    UserSession.getInstance().stageName = userMsg.stageName;
                    UserSession.getInstance().bookCode = userMsg.bookCode;
                    UserSession.getInstance().bookType = userMsg.bookType;
                    Map<String, String> map = new HashMap<>();
                    map.put("GradeName", userMsg.gradeName);
                    map.put("GradeCode", userMsg.gradeCode);
                    map.put("stage", userMsg.stageName);
                    map.put("BookType", userMsg.bookType);
                    map.put("BookCode", userMsg.bookCode);
                    PrefsUtils.saveSettings(activity, map);
                    Logger.log(">>--start5");
                    // Unlike LoginResultHandler, this path never writes isLogin; it only routes.
                    // It goes to HomeActivity when bookType, gradeName and gradeCode are all
                    // present, and to SettingInfoActivity otherwise.
                    if (!TextUtils.isEmpty(UserSession.getInstance().bookType)
                            && !TextUtils.isEmpty(UserSession.getInstance().gradeName)
                            && !TextUtils.isEmpty(UserSession.getInstance().gradeCode)) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                        // Both branches leave the switch here, and the outer else returns, so case
                        // 1 never falls through into case 2.
                        break;
                    } else {
                        // Grade info missing: let the user fill it in first
                        Intent intent = new Intent(activity, SettingInfoActivity.class);
                        activity.startActivityForResult(intent, 1);
                        activity.finish();
                        break;
                    }
                }else{
                    Toast.makeText(activity.getApplicationContext(),
                            "获取数据失败,请重试！", Toast.LENGTH_LONG).show();
                    return false;
                }

            // What 2 expects a state of "200", with msg holding the LoginInfo JSON. That object is
            // stored on activity.loginInfo before routeFromLoginInfo reads it. A null or "500"
            // reply, any other state, or bad JSON toasts and closes the splash.
            case 2:
                String loginReply = (String) message.obj;

                Logger.log("result======type" + loginReply);
                if (loginReply == null || "500".equals(loginReply)) {
                    Toast.makeText(activity.getApplicationContext(),
                            "获取数据失败,请重试！", Toast.LENGTH_LONG)
                            .show();
                    activity.finish();
                    return false;
                }
                try {
                    JSONObject jsonObject = new JSONObject(loginReply);
                    if (jsonObject.optString("state").equals("200")) {
                        // loginReply is reused to hold the inner msg string, which Json.fromJson
                        // then decodes.
                        loginReply = jsonObject.optString("msg");
                        activity.loginInfo = Json.fromJson(loginReply, LoginInfo.class);
                        activity.routeFromLoginInfo();
                    } else {
                        Toast.makeText(activity.getApplicationContext(),
                                "获取数据失败,请重试！", Toast.LENGTH_LONG)
                                .show();
                        activity.finish();
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), "获取数据失败,请重试！",
                            Toast.LENGTH_LONG).show();
                    activity.finish();
                    return false;
                }
                break;
            // What 3 and what 4 are plain failures: each shows a toast and closes the splash.
            case 3:
                Toast.makeText(activity.getApplicationContext(),
                        "获取数据失败,请重试！", Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            case 4:
                Toast.makeText(activity.splashContext, "获取学生用户信息失败。",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            // examShow is saved only when ret is "0". If data is missing or is not a JSON object,
            // the JSONObject constructor throws, the stored examShow keeps its value, and routing
            // below still runs.
            case 5:
                String result = (String) message.obj;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    if (jsonObject.optString("ret").equals("0")) {
                        Map<String,String> map = new HashMap<>();
                        map.put("examShow",data.optString("memo"));
                        PrefsUtils.saveSettings(activity,map);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Routing priority is as follows. A userName extra in the launch intent wins.
                // Failing that, a stored isLogin of "1" calls checkLogin with the stored userId.
                // Otherwise LoginActivity2 opens with fromShow=false and the splash finishes.
                if (activity.getIntent().getStringExtra("userName") != null) {
                    activity.routeFromIntent();
                } else if(PrefsUtils.getSetting(activity, "isLogin").equals("1")){
                    activity.checkLogin(PrefsUtils.getSetting(activity, "userId"), "1");
                } else {
                    Intent intent = new Intent(activity, LoginActivity2.class);
                    intent.putExtra("fromShow", false);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
        }


        // Returning false means the Handler's own handleMessage also runs after this callback, as
        // Handler.Callback defines.
        return false;
    }
}
