/*
 * Opens RegisterActivity from LoginActivity2 with request code 0, so its result is delivered back
 * to LoginActivity2's onActivityResult.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    private final LoginActivity2 activity;

    RegisterClickListener(LoginActivity2 activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    Intent intent = new Intent(activity,
            RegisterActivity.class);
    activity.startActivityForResult(intent, 0);
}
}
