/*
 * Opens the questions screen from MyActivity, but only for users who have signed in.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

import com.telbevio.emp.bean.UserSession;

/**
 * "我的提问" row: the questions sent to a teacher (AnswerHomeActivity), from which a new one is
 * photographed, paid for and sent, and an answered one opened, rated, edited or deleted.
 */
class MyAnswerClickListener implements View.OnClickListener {
    private final MyActivity activity;

    MyAnswerClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A guestState of "1" marks a guest, who is sent to login instead; any other value, null
        // included, opens AnswerHomeActivity.
        if ("1".equals(UserSession.getInstance().guestState)) {
            activity.openLogin();
        } else {
            activity.startActivity(new Intent(activity, AnswerHomeActivity.class));
        }
    }
}
