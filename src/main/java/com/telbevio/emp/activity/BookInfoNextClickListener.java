/*
 * Guards the next step on the book screen. With no book chosen (selectedPosition -1) it shows a
 * toast. Otherwise it shows the waiting overlay and calls saveBookInfo, and BookInfoHandler hides
 * the overlay again.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

class BookInfoNextClickListener implements View.OnClickListener {
    final SettingBookInfoActivity activity;

    BookInfoNextClickListener(SettingBookInfoActivity activity) { this.activity = activity; }

    public void onClick(View view) {
        if(this.activity.selectedPosition == -1) {
            Toast.makeText(this.activity.getApplicationContext(), "请选择教材！", Toast.LENGTH_SHORT).show();
        }else {
            this.activity.waitingLayout.setVisibility(View.VISIBLE);
            this.activity.saveBookInfo();
        }

    }
}
