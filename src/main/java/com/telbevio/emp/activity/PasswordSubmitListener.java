/*
 * Checks the old and new password fields, and calls updatePassword behind the waiting overlay only
 * if both are non-empty after trimming and differ. Each failed check shows its own toast instead.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 校验输入并提交修改密码
 */
class PasswordSubmitListener implements View.OnClickListener {

	final UpdatePasswordActivity activity;

	PasswordSubmitListener(UpdatePasswordActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Because of trimming, a field of only spaces counts as empty, and " abc " equals "abc" in
		// the sameness check.
		String pwd = activity.oldPasswordEdit.getEditableText().toString().trim();
		String pwdNew = activity.newPasswordEdit.getEditableText().toString().trim();
		if (pwd.isEmpty()) {
			Toast.makeText(activity, "请输入原密码！", Toast.LENGTH_LONG).show();
		} else if (pwdNew.isEmpty()) {
			Toast.makeText(activity, "请输入新密码！", Toast.LENGTH_LONG).show();
		} else if (pwd.equals(pwdNew)) {
			Toast.makeText(activity, "新密码不能与原密码相同！", Toast.LENGTH_LONG).show();
		} else {
			activity.waitingLayout.setVisibility(View.VISIBLE);
			activity.updatePassword(pwd, pwdNew);
		}
	}

}
