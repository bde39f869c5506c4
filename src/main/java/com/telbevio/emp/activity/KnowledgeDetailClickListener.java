/*
 * Opens KnowledgeDetailActivity for signed-in users, and sends a session whose guestState is "1"
 * to MyActivity.openLogin instead. The intent carries no extras, so the detail screen receives
 * nothing from here.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

import com.telbevio.emp.bean.UserSession;

class KnowledgeDetailClickListener implements View.OnClickListener {
    private final MyActivity activity;

    KnowledgeDetailClickListener(MyActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if("1".equals(UserSession.getInstance().guestState)){
            activity.openLogin();
        }else{
            Intent intent = new Intent(activity, KnowledgeDetailActivity.class);
            activity.startActivity(intent);

        }

    }
}
