/*
 * Click handler that closes the forget-password screen by finishing its activity.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ForgetPasswordCloseListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;

	ForgetPasswordCloseListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
