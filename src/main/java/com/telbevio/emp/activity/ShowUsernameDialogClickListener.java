/*
 * Click listener that shows UpdateUserinfoActivity's usernameDialog, which must already exist on
 * the activity when the row is tapped.
 */
package com.telbevio.emp.activity;

import android.view.View;

/**
 * 显示"修改用户名"对话框
 */
class ShowUsernameDialogClickListener implements View.OnClickListener {
	final UpdateUserinfoActivity activity;

	ShowUsernameDialogClickListener(UpdateUserinfoActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// DismissUsernameDialogClickListener closes this dialog without any change.
		activity.usernameDialog.show();
	}
}
