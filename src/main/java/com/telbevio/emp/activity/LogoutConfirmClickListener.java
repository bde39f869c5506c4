/*
 * Performs a confirmed logout. It clears the stored isLogin and userId, marks the session as a
 * guest, opens LoginActivity2 with fromShow=false, finishes MyActivity and dismisses the dialog.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.bean.UserSession;

import java.util.HashMap;
import java.util.Map;

class LogoutConfirmClickListener implements View.OnClickListener {
    private final LogoutClickListener owner;

    LogoutConfirmClickListener(LogoutClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Map<String,String> map = new HashMap<>();
        // Setting isLogin to "0" stops LogoHandler from signing in automatically on the next
        // launch. guestState "1" makes the MyActivity listeners send the user to login.
        map.put("isLogin","0");
        map.put("userId", "");
        PrefsUtils.saveSettings(owner.activity.getApplicationContext(), map);
        UserSession.getInstance().guestState="1";
        Intent intent = new Intent(owner.activity, LoginActivity2.class);
        intent.putExtra("fromShow",false);
        owner.activity.startActivity(intent);
        owner.activity.finish();
        owner.activity.infoDialog.cancel();
    }
}
