/*
 * Click handler for the second student of a StudentGridAdapter row. It keeps the KeyValue bound to
 * that cell and passes it to openStudentError on click.
 */
package com.telbevio.emp.adapter;

import android.view.View;

import com.telbevio.emp.bean.KeyValue;

/**
 * Holds the item in the second cell of a row and opens StudentErrorActivity for it.
 */
class SecondStudentCellListener implements View.OnClickListener {
    private final KeyValue item;
    final StudentGridAdapter owner;

    SecondStudentCellListener(StudentGridAdapter owner, KeyValue item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        owner.openStudentError(item);

    }
}
