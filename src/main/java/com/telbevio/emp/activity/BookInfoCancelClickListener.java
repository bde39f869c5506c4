/*
 * Behaves like the back listener: a click just finishes SettingBookInfoActivity, and no result is
 * set here.
 */
package com.telbevio.emp.activity;

import android.view.View;

class BookInfoCancelClickListener implements View.OnClickListener {
    final SettingBookInfoActivity activity;

    BookInfoCancelClickListener(SettingBookInfoActivity activity) { this.activity = activity; }

    public void onClick(View view) {
        this.activity.finish();
    }
}
