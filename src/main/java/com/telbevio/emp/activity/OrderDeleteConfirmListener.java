/*
 * OK button of the order-delete dialog: it closes the dialog, shows the waiting layout and hands
 * the pressed order to deleteOrder.
 */
package com.telbevio.emp.activity;

import android.view.View;

class OrderDeleteConfirmListener implements View.OnClickListener {
    final OrderListItemLongClickListener listener;
    private final int position;

    OrderDeleteConfirmListener(OrderListItemLongClickListener listener,
                               int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.infoDialog.cancel();
        // position is one ahead of orderList, so a press at position 3 deletes orderList index 2,
        // and that index is kept in selectedPosition.
        this.listener.activity.selectedPosition = position - 1;
        this.listener.activity.waitingLayout.setVisibility(View.VISIBLE);
        this.listener.activity.deleteOrder(this.listener.activity.orderList
                .get(position - 1));
    }
}
