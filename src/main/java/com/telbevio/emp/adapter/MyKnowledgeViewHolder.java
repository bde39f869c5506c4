/*
 * Holds the name and time text views of one knowledge row for reuse.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

class MyKnowledgeViewHolder {
	final MyKnowledgeAdapter adapter;
	public TextView nameText;
	public TextView timeText;
	MyKnowledgeViewHolder(MyKnowledgeAdapter adapter) {
		this.adapter = adapter;
	}
}
