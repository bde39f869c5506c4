/*
 * Finishes RegisterActivity on click without touching its dialog.
 */
package com.telbevio.emp.activity;

import android.view.View;

class RegisterFinishClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterFinishClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
