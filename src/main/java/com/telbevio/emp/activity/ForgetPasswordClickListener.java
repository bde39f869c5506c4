/*
 * Opens ForgetPasswordActivity from LoginActivity2 with a plain intent. No result is requested, so
 * nothing is passed back to the login screen.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    private final LoginActivity2 activity;

    ForgetPasswordClickListener(LoginActivity2 activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }
}
