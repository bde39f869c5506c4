/*
 * Guards MyStoreListActivity the same way. A guestState of "1" goes to MyActivity.openLogin, and
 * any other value, null included, opens the store list.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

import com.telbevio.emp.bean.UserSession;

class MyStoreClickListener implements View.OnClickListener {
    private final MyActivity activity;

    MyStoreClickListener(MyActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if("1".equals(UserSession.getInstance().guestState)){
            activity.openLogin();
        }else{
            Intent intent = new Intent(activity, MyStoreListActivity.class);
            activity.startActivity(intent);

        }

    }
}
