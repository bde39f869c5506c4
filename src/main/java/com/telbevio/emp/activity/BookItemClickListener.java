/*
 * Records a tapped textbook as the current choice: it moves the highlight, stores the book in
 * UserSession, and writes the book's type and code to preferences.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class BookItemClickListener implements AdapterView.OnItemClickListener {
    BookItemClickListener(SettingBookInfoActivity activity) {
        this.activity = activity;
    }

    final SettingBookInfoActivity activity;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This call must run before selectedPosition is overwritten, because the old value tells
        // the adapter which row to clear.
        this.activity.bookAdapter.updateSelection(this.activity.selectedPosition, position);
        this.activity.selectedPosition = position;
        UserSession.getInstance().selectedBook = this.activity.bookList.get(position);
        UserSession.getInstance().bookCode = this.activity.bookList.get(position).getCode();
        UserSession.getInstance().bookType = this.activity.bookList.get(position).getBookType();
        Map<String, String> map = new HashMap<>();
        // These are the same BookType and BookCode keys that the user-info handlers later
        // overwrite with server values.
        map.put("BookType", this.activity.bookList.get(position).getBookType());
        map.put("BookCode", this.activity.bookList.get(position).getCode());
        PrefsUtils.saveSettings(this.activity, map);
    }
}
