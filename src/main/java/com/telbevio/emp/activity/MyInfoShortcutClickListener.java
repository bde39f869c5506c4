/*
 * Behaves the same as MyInfoClickListener: it opens MyInfoListActivity with no guest check, so
 * guests can reach it as well.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class MyInfoShortcutClickListener implements View.OnClickListener {
    private final MyActivity activity;

    MyInfoShortcutClickListener(MyActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyInfoListActivity.class);
        activity.startActivity(intent);
    }
}
