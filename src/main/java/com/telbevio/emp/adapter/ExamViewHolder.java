/*
 * Caches the four text views of one exam row so ExamListAdapter can rebind a recycled row without
 * searching for them again.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

class ExamViewHolder {

    final ExamListAdapter adapter;
	
	TextView nameText;
	TextView answerCountText;
	TextView pointText;
	TextView rankingText;
	
	ExamViewHolder(ExamListAdapter adapter) {
        this.adapter = adapter;
    }
}
