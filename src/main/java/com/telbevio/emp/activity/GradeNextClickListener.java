/*
 * Moves on to SettingBookInfoActivity once a grade is chosen, passing bookList as the "booklist"
 * extra and waiting for a result under request code 1. The cast succeeds only if the list's
 * runtime class is Serializable. With selectedPosition at -1, a toast is shown instead.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.Serializable;

class GradeNextClickListener implements View.OnClickListener {
    final SettingGradeInfoActivity activity;

    GradeNextClickListener(SettingGradeInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if(this.activity.selectedPosition == -1) {
            Toast.makeText(this.activity.getApplicationContext(), "请选择学年！", Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent(this.activity, SettingBookInfoActivity.class);
            intent.putExtra("booklist", (Serializable)this.activity.bookList);
            this.activity.startActivityForResult(intent, 1);
        }

    }
}
