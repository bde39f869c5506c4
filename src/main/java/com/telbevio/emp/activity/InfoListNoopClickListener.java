/*
 * Click listener whose onClick does nothing; it keeps a MyInfoListActivity reference that the
 * shown code never reads.
 */
package com.telbevio.emp.activity;

import android.view.View;

class InfoListNoopClickListener implements View.OnClickListener {
    final MyInfoListActivity activity;

    InfoListNoopClickListener(MyInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
