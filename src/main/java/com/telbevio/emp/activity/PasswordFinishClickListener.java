/*
 * Closes UpdatePasswordActivity when the bound view is clicked, without submitting anything.
 */
package com.telbevio.emp.activity;

import android.view.View;

/**
 * 关闭当前界面
 */
class PasswordFinishClickListener implements View.OnClickListener {

	final UpdatePasswordActivity activity;

	PasswordFinishClickListener(UpdatePasswordActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
