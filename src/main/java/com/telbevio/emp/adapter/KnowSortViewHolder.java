/*
 * Holds the name and count views of one ranking row so the row can be reused.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

public class KnowSortViewHolder {
	public TextView nameText;
	public TextView countText;
}
