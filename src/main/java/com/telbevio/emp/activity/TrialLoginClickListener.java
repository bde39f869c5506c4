/*
 * Trial login button: shows LoginActivity2's waiting layout, then starts its SIM login check.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TrialLoginClickListener implements View.OnClickListener{

    private final LoginActivity2 activity;

    TrialLoginClickListener(LoginActivity2 activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.waitingLayout.setVisibility(View.VISIBLE);
        activity.checkSimLogin();
    }
}
