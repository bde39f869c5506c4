/*
 * Shows the subject dialog that LoadSubjectDialogTask builds. activity.dialog must be set before
 * the first click, or show() is called on null.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ShowSubjectDialogClickListener implements View.OnClickListener {

    final EditWrongProblemActivity activity;

    ShowSubjectDialogClickListener(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.show();
    }
}
