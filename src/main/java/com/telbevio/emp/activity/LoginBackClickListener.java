/*
 * Click listener that only calls finish on the LoginActivity2 it was built with, closing that
 * screen.
 */
package com.telbevio.emp.activity;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
    private final LoginActivity2 activity;

    LoginBackClickListener(LoginActivity2 activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    activity.finish();
}
}
