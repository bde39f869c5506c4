/*
 * Closes the login screen by finishing LoginActivity when its close control is tapped.
 */
package com.telbevio.emp.activity;

import android.view.View;

class LoginCloseClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginCloseClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
