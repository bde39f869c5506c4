/*
 * Validates and submits LoginActivity2's form. The trimmed user name and password must both be
 * non-empty. They are then saved to settings as email and password, the waiting overlay is shown,
 * and activity.login() is called.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class LoginClickListener implements View.OnClickListener {
    private final LoginActivity2 activity;

    LoginClickListener(LoginActivity2 activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userName = activity.userIdEdit.getEditableText().toString().trim();
        String password = activity.passwordEdit.getEditableText().toString().trim();
        // Trimming comes first, so input made only of spaces counts as empty and gets the error
        // toast instead of a login attempt.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            Map<String,String> map = new HashMap<>();
            map.put("email",userName);
            map.put("password",password);
            PrefsUtils.saveSettings(activity,map);
            activity.waitingLayout.setVisibility(View.VISIBLE);
            activity.login();
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "确保用户名，密码不能为空！", Toast.LENGTH_LONG).show();
        }
    }
}
