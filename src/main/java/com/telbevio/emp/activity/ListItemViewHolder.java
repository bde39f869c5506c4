/*
 * Holds the type, status, title, time and image views of one list row.
 */
package com.telbevio.emp.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemViewHolder {
	TextView typeView;
	TextView statusView;
	TextView titleView;
	TextView timeView;
	ImageView imageView;
}
