/*
 * Caches the name, time, state and price text views of one order row for MyOrderAdapter's recycled
 * views.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

class MyOrderViewHolder {
    
    final MyOrderAdapter adapter;
    public TextView nameText;
    public TextView timeText;
    public TextView stateText;
    public TextView priceText;

    MyOrderViewHolder(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
