/*
 * Cancel handler of the username dialog. It calls dismiss on
 * UpdateUserinfoActivity.usernameDialog, which must already exist when the button is tapped.
 */
package com.telbevio.emp.activity;

import android.view.View;

/**
 * 关闭"修改用户名"对话框
 */
class DismissUsernameDialogClickListener implements View.OnClickListener {
	final UpdateUserinfoActivity activity;

	DismissUsernameDialogClickListener(UpdateUserinfoActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Only closes the dialog; nothing typed is submitted here.
		activity.usernameDialog.dismiss();
	}
}
