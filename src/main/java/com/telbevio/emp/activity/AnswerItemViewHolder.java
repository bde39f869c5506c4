/*
 * Holds one answer row's child views, stored as the row's tag so that recycled rows skip repeated
 * findViewById lookups.
 */
package com.telbevio.emp.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AnswerItemViewHolder{
		ImageView image;
		TextView statusText;
		TextView timeText;
		TextView titleText;
		TextView typeText;
		CheckBox deleteCheck;
	}
