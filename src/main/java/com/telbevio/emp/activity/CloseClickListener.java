/*
 * Closes the wrong-problem editing screen when the bound view is clicked, by calling finish on
 * EditWrongProblemActivity.
 */
package com.telbevio.emp.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final EditWrongProblemActivity activity;

    CloseClickListener(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
