package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.views.OptionDialog;

/**
 * Dismisses the given option dialog and does nothing else.
 */
class CloseDialogClickListener implements View.OnClickListener {

    final EditAnswerPicActivity activity;
    private final OptionDialog dialog;

    CloseDialogClickListener(EditAnswerPicActivity activity, OptionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
