/*
 * Shows the waiting overlay and starts checkSimLogin. LoginHandlerCallback hides the overlay on
 * every message it handles.
 */
package com.telbevio.emp.activity;

import android.view.View;

class LoginStartClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginStartClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.waitingLayout.setVisibility(View.VISIBLE);
		this.activity.checkSimLogin();
	}
}
