/*
 * Caches a row's name TextView so that BookAdapter skips findViewById on recycled rows.
 */
package com.telbevio.emp.activity;

import android.widget.TextView;

class BookViewHolder {
    final BookAdapter adapter;
    TextView nameView;

    BookViewHolder(BookAdapter adapter) { this.adapter = adapter; }
}
