/*
 * Select-all button for the store list that flips the adapter's select-all flag and redraws the
 * list.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StoreSelectAllClickListener implements View.OnClickListener {
    final MyStoreListActivity activity;

    StoreSelectAllClickListener(MyStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before the adapter exists, the click has no effect.
        if (this.activity.adapter != null) {
            // Each click inverts the flag, so a second click unselects everything again.
            if (!this.activity.adapter.isSelectAll()) {
                this.activity.adapter.setSelectAll(true);
                this.activity.adapter.notifyDataSetChanged();
            } else {
                this.activity.adapter.setSelectAll(false);
                this.activity.adapter.notifyDataSetChanged();
            }

        }
    }
}
