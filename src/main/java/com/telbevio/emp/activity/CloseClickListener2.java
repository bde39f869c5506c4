package com.telbevio.emp.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    private final LoginActivity2 activity;

    CloseClickListener2(LoginActivity2 activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    activity.finish();
}
}
