package com.telbevio.emp.activity;

import android.view.View;

class WrongListDeleteCancelClickListener implements View.OnClickListener {
	final WrongListDeleteClickListener deleteListener;

	WrongListDeleteCancelClickListener(WrongListDeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * The dialog is only reachable in edit mode, so toggling deleteMode turns edit mode off. It also
	 * clears the selections and restores the full question list.
	 */
	public void onClick(View v) {
		deleteListener.activity.titleRightButton.setText("删除");
		deleteListener.activity.dateLayout.setVisibility(View.VISIBLE);
		deleteListener.activity.deleteAllButton.setVisibility(View.GONE);
		deleteListener.activity.deleteMode = !deleteListener.activity.deleteMode;
		deleteListener.activity.adapter.setDeleteMode(deleteListener.activity.deleteMode);
		deleteListener.activity.adapter.setAllSelected(false);
		deleteListener.activity.adapter.setQuestions(deleteListener.activity.questions);
		deleteListener.activity.adapter.notifyDataSetChanged();
		deleteListener.activity.infoDialog.cancel();
	}
}
