/*
 * Holds the name TextView of one grade grid cell so the cell can be reused.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

class GradeViewHolder {
	TextView nameText;

    final GradeAdapter adapter;

    GradeViewHolder(GradeAdapter adapter) {
        this.adapter = adapter;
    }
}
