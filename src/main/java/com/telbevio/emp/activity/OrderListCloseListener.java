/*
 * Click listener that closes its MyOrderListActivity by calling finish; it holds nothing but that
 * activity reference.
 */
package com.telbevio.emp.activity;

import android.view.View;

class OrderListCloseListener implements View.OnClickListener {
    final MyOrderListActivity activity;

    OrderListCloseListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
