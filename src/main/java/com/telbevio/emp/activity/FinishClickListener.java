/*
 * Closes the answer picture editing screen when the bound view is clicked, by calling finish on
 * EditAnswerPicActivity.
 */
package com.telbevio.emp.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final EditAnswerPicActivity activity;

    FinishClickListener(EditAnswerPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
