/*
 * Holds one TextView for a view that shows a single text.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

public class TextHolder {
	public TextView text;
	
}
