/*
 * Asks the activity to show the image source dialog, passing request codes 10 and 11.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ShowPickerClickListener implements View.OnClickListener {

    final EditWrongProblemActivity activity;

    ShowPickerClickListener(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageTypeDialog(10, 11);
    }
}
