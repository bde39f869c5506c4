/*
 * Item click handler of the book dialog. It stores the tapped entry in
 * UpdateUserinfoActivity.selectedBook, updates bookTv with the prefix "教材:" and closes bookDialog.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * "教材版本"选择监听
 */
class BookSelectItemClickListener implements AdapterView.OnItemClickListener {
    final UpdateUserinfoActivity activity;

    BookSelectItemClickListener(UpdateUserinfoActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes bookTypes directly, so the shown list must follow its order. A null
        // entry leaves the label unchanged.
        activity.selectedBook = activity.bookTypes.get(position);
        if (activity.selectedBook != null) {
            activity.bookTv.setText("教材:" + activity.selectedBook.getBookType());
        }
        // The dialog closes even for a null entry. In that case selectedBook is now null, so any
        // earlier choice is replaced.
        activity.bookDialog.dismiss();
    }
}
