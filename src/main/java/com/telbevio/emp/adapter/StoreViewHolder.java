/*
 * Caches the views of one stored-item row: a title and time pair for the stem layout, another pair
 * for the plain layout, and the stem text and check box.
 */
package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class StoreViewHolder {
    final StoreAdapter adapter;
    public TextView nameText;
    public TextView timeText;
    public TextView plainNameText;
    public TextView plainTimeText;
    public TextView stemText;
    public ImageView checkBox;
    public RelativeLayout nameLayout;
    public RelativeLayout stemLayout;
    
    StoreViewHolder(StoreAdapter adapter) {
        this.adapter = adapter;
    }
}
