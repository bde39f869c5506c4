/*
 * Click listener that closes its MyKnowledgeListActivity through finish, keeping no state besides
 * that activity reference.
 */
package com.telbevio.emp.activity;

import android.view.View;

class KnowledgeListCloseListener implements View.OnClickListener {
    final MyKnowledgeListActivity activity;

    KnowledgeListCloseListener(MyKnowledgeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
