package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for MyStoreAdapter, kept in the row's tag.
 */
class MyStoreViewHolder {
	final MyStoreAdapter adapter;
	public TextView nameText;
	public TextView timeText;
	public ImageView deleteCheck;
	
	MyStoreViewHolder(MyStoreAdapter adapter){
		this.adapter = adapter;
	}
}
