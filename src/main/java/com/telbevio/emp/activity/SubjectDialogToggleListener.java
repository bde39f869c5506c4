/*
 * Click listener for EditAnswerPicActivity. Each instance keeps one OptionDialog, so a second
 * click on the same label closes what the first click opened.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.views.OptionDialog;

/**
 * Opens the given option dialog below the subject label, or closes it when it is open.
 */
class SubjectDialogToggleListener implements View.OnClickListener {

    final EditAnswerPicActivity activity;
    private final OptionDialog dialog;

    SubjectDialogToggleListener(EditAnswerPicActivity activity, OptionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }
}
