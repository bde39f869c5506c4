/*
 * Finishes the owning SettingBookInfoActivity on click. Choices already written to the session and
 * to preferences by item clicks stay written.
 */
package com.telbevio.emp.activity;

import android.view.View;

class BookInfoBackClickListener implements View.OnClickListener {
    final SettingBookInfoActivity activity;

    BookInfoBackClickListener(SettingBookInfoActivity activity) { this.activity = activity; }

    public void onClick(View view) {
        this.activity.finish();
    }
}
