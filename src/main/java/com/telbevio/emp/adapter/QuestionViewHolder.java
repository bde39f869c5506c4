/*
 * Caches the views of one question row, including the delete checkbox image, so the row can be
 * reused.
 */
package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class QuestionViewHolder
{
	ImageView picture;
	TextView name;
	TextView knowledge;
	TextView type;
	TextView date;
	ImageView deleteBox;
}
