package com.telbevio.emp.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one list row; it has no logic of its own.
 */
final class ListItemViewHolder {
	TextView titleView;
	TextView statusView;
	TextView timeView;
	TextView nameView;
	ImageView avatarView;
}
