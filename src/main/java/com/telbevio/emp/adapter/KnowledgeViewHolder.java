/*
 * Holds the visible text view of one knowledge cell so the cell can be reused.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

class KnowledgeViewHolder {
	TextView text;
}
