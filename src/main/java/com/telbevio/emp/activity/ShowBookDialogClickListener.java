/*
 * Click listener that shows UpdateUserinfoActivity's bookDialog; the activity must have built that
 * dialog before any click.
 */
package com.telbevio.emp.activity;

import android.view.View;

/**
 * 显示"教材"选择对话框
 */
class ShowBookDialogClickListener implements View.OnClickListener {
	final UpdateUserinfoActivity activity;

	ShowBookDialogClickListener(UpdateUserinfoActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// BookSelectItemClickListener dismisses this dialog after a choice.
		activity.bookDialog.show();
	}
}
