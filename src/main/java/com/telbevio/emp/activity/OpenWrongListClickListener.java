/*
 * Opens MyWrongListActivity when the bound view is clicked. The editing screen stays on the back
 * stack underneath it.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class OpenWrongListClickListener implements View.OnClickListener {

    final EditWrongProblemActivity activity;

    OpenWrongListClickListener(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyWrongListActivity.class));
    }
}
