/*
 * Caches the name TextView of one exam-point row, stored as the row's tag.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

class ExamPointViewHolder {
	TextView nameText;

    final ExamPointAdapter adapter;

    ExamPointViewHolder(ExamPointAdapter adapter) {
        this.adapter = adapter;
    }
}
