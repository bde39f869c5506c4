/*
 * Holds the layout and the text view of each of the three items shown in one row view, so the row
 * can be reused.
 */
package com.telbevio.emp.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class TripleItemViewHolder {
	RelativeLayout firstLayout;
	RelativeLayout secondLayout;
	RelativeLayout thirdLayout;
	TextView firstText;
	TextView secondText;
	TextView thirdText;
}
