/*
 * Cancel button of the order-delete dialog; it closes the activity's infoDialog, reaching the
 * activity through the long-click listener that installed it.
 */
package com.telbevio.emp.activity;

import android.view.View;

class OrderDeleteCancelListener implements View.OnClickListener {
    final OrderListItemLongClickListener listener;

    OrderDeleteCancelListener(OrderListItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.infoDialog.cancel();
    }
}
