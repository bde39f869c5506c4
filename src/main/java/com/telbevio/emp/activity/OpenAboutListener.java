/*
 * Click listener for MyActivity that starts AboutUsActivity with a plain Intent carrying no
 * extras; MyActivity is not finished.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class OpenAboutListener implements View.OnClickListener {
    final MyActivity activity;

    OpenAboutListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AboutUsActivity.class);
        this.activity.startActivity(intent);
    }
}
