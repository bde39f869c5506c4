/*
 * Caches the ten views of one grid row: a picture and a name for each of five students.
 */
package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for StudentGridAdapter: five students per row, each a picture and a name.
 */
class StudentGridHolder {
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	TextView nameView1;
	TextView nameView2;
	TextView nameView3;
	TextView nameView4;
	TextView nameView5;
}
