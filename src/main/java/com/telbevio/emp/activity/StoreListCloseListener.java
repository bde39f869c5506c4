/*
 * Click listener that closes its MyStoreListActivity through finish; the activity reference is its
 * only state.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StoreListCloseListener implements View.OnClickListener {
    final MyStoreListActivity activity;

    StoreListCloseListener(MyStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
