/*
 * Holds the icon and the label of one grid menu cell so the cell can be reused.
 */
package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GridMenuViewHolder {
	public ImageView image;
	public TextView name;
}
