/*
 * Cancel button of the wrong-list date dialog; it dismisses confirmDialog without touching
 * beginDate or endDate.
 */
package com.telbevio.emp.activity;

import android.view.View;

class WrongListDialogCancelListener implements View.OnClickListener {
    final MyWrongListActivity activity;

    WrongListDialogCancelListener(MyWrongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
    }
}
