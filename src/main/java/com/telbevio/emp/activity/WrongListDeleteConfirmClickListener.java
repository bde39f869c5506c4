package com.telbevio.emp.activity;

import android.view.View;

class WrongListDeleteConfirmClickListener implements View.OnClickListener {
	final WrongListDeleteClickListener deleteListener;

	WrongListDeleteConfirmClickListener(WrongListDeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	/**
	 * Shows the waiting overlay and sends the delete of the selection, then closes the confirm dialog.
	 */
	public void onClick(View v) {
		deleteListener.activity.waitingLayout.setVisibility(View.VISIBLE);
		deleteListener.activity.deleteSelected();
		deleteListener.activity.finishLoading();
		deleteListener.activity.infoDialog.cancel();
	}
}
