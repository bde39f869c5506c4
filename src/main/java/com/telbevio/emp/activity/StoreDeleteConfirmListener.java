/*
 * OK button of the store-list delete dialog: it shows the waiting layout and calls deleteCollect
 * with the comma lists that StoreListDeleteClickListener built before showing the dialog, then
 * closes the dialog.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StoreDeleteConfirmListener implements View.OnClickListener {
    final StoreListDeleteClickListener listener;

    StoreDeleteConfirmListener(StoreListDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.waitingLayout.setVisibility(View.VISIBLE);
        listener.activity.deleteCollect(listener.activity.deleteCodes,
                listener.activity.deleteQuestionCodes);
        this.listener.activity.infoDialog.cancel();
    }
}
