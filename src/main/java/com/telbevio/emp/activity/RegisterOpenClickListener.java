/*
 * Opens RegisterActivity for a result with request code 0, which differs from the code 1 that
 * LoginHandlerCallback uses for SettingInfoActivity.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class RegisterOpenClickListener implements View.OnClickListener {

	final LoginActivity activity;

	RegisterOpenClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, RegisterActivity.class);
		this.activity.startActivityForResult(intent, 0);
	}
}
