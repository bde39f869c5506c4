/*
 * Caches the number TextView of one answer-sheet cell so a recycled view skips findViewById.
 */
package com.telbevio.emp.activity;

import android.widget.TextView;

class AnswerSheetViewHolder {

	TextView numberView;
	final AnswerSheetAdapter adapter;

	AnswerSheetViewHolder(AnswerSheetAdapter adapter) {
		this.adapter = adapter;
	}
}
