/*
 * Holds one message row's name, time and delete mark views so that getView can skip lookups.
 */
package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for MyInfoAdapter, kept in the row's tag.
 */
class MyInfoViewHolder {
	final MyInfoAdapter adapter;
	public TextView nameText;
	public TextView timeText;
	public ImageView deleteCheck;
	
	MyInfoViewHolder(MyInfoAdapter adapter){
		this.adapter = adapter;
	}
}
