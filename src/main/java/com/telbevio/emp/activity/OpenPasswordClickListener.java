/*
 * Opens UpdatePasswordActivity with no extras and does not finish the user-info screen, so it
 * stays on the back stack.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开"修改密码"页面
 */
class OpenPasswordClickListener implements View.OnClickListener {
	final UpdateUserinfoActivity activity;

	OpenPasswordClickListener(UpdateUserinfoActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UpdatePasswordActivity.class);
		activity.startActivity(intent);
	}
}
