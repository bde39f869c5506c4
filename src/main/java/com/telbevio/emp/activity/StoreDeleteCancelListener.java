/*
 * Cancel button of the store-list delete dialog: it leaves delete mode entirely. It restores the
 * normal title and right-button texts, hides the checkboxes and the delete-all button, drops the
 * selection and redraws the list, then hides the waiting layout and closes the dialog.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StoreDeleteCancelListener implements View.OnClickListener {
    final StoreListDeleteClickListener listener;

    StoreDeleteCancelListener(StoreListDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        this.listener.activity.deleteMode = false;
        this.listener.activity.rightButton.setText("删除");
        this.listener.activity.titleText.setText("我的收藏");
        this.listener.activity.adapter.setCheckHidden(true);
        this.listener.activity.adapter.setSelectAll(false);
        this.listener.activity.adapter.getSelectedItems().clear();
        this.listener.activity.deleteAllButton.setVisibility(View.GONE);
        this.listener.activity.adapter.notifyDataSetChanged();
        this.listener.activity.waitingLayout.setVisibility(View.GONE);
        this.listener.activity.infoDialog.cancel();
    }

}
