/*
 * Long-press handler for the order list that opens the shared infoDialog to confirm deleting the
 * pressed order.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.R;

class OrderListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyOrderListActivity activity;

    OrderListItemLongClickListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Both buttons get new listeners on each long press, so the OK listener always holds the
        // position of the latest press.
        this.activity.infoDialog.findViewById(R.id.infodialog_cancle_rl)
                .setOnClickListener(new OrderDeleteCancelListener(this));
        this.activity.infoDialog.findViewById(R.id.infodialog_ok_rl)
                .setOnClickListener(new OrderDeleteConfirmListener(this, position));
        this.activity.infoDialog.show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

}
