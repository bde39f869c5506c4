/*
 * Click listener that closes its MyInfoListActivity by calling finish; the activity reference is
 * its only state.
 */
package com.telbevio.emp.activity;

import android.view.View;

class InfoListCloseListener implements View.OnClickListener {
    final MyInfoListActivity activity;

    InfoListCloseListener(MyInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
