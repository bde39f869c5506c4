/*
 * Caches the four text views of a StudentAdapter row, so a recycled row skips findViewById. The
 * fields are filled after construction.
 */
package com.telbevio.emp.adapter;

import android.widget.TextView;

class StudentHolder {
    final StudentAdapter owner;

    public TextView textNameView;
    public TextView toteTextView;

    public TextView nameView;
    public TextView toteView;



    StudentHolder(StudentAdapter owner) {
        this.owner = owner;
    }
}
