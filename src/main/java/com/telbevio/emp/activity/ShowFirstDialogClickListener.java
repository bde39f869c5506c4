package com.telbevio.emp.activity;

import android.view.View;

/**
 * 显示"教材"选择对话框
 */
class ShowFirstDialogClickListener implements View.OnClickListener {
	final UpdateUserinfoActivity activity;

	ShowFirstDialogClickListener(UpdateUserinfoActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// BookItemClickListener2 dismisses this dialog after a choice.
		activity.bookDialog.show();
	}
}
