/*
 * Opens OrderDetailActivity for the tapped order, passing the Orderinfo as the "order" extra.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.domain.Orderinfo;

import java.io.Serializable;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderListActivity activity;

    OrderListItemClickListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, OrderDetailActivity.class);
        // The list's positions are one ahead of orderList, so tapping position 1 opens orderList
        // index 0.
        Orderinfo order = this.activity.orderList.get(position - 1);
        // The cast picks the Serializable overload of putExtra.
        intent.putExtra("order", (Serializable) order);
        this.activity.startActivity(intent);
    }
}
