package com.telbevio.emp.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{

    private final LoginActivity2 activity;

    ReloadClickListener(LoginActivity2 activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.waitingLayout.setVisibility(View.VISIBLE);
        activity.checkSimLogin();
    }
}
