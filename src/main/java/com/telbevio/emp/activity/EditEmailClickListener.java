/*
 * Opens the activity's bind-email dialog when the session has no email, or has one whose codeState
 * is "0". With any other codeState a click does nothing.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.bean.UserSession;

/**
 * 绑定邮箱
 */
class EditEmailClickListener implements View.OnClickListener {
	final UpdateUserinfoActivity activity;

	EditEmailClickListener(UpdateUserinfoActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (UserSession.getInstance().email == null || "".equals(UserSession.getInstance().email)) {
			activity.bindEmailDialog.show();
		} else {
			if ("0".equals(UserSession.getInstance().codeState)) {
				activity.bindEmailDialog.show();
			}
		}
	}
}
