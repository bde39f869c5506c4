/*
 * Holds the left and right cell layouts and texts of one subject pair row so the row can be
 * reused.
 */
package com.telbevio.emp.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SubjectPairViewHolder {
	public RelativeLayout leftLayout;
	public RelativeLayout rightLayout;
	public TextView leftText;
	public TextView rightText;
}
