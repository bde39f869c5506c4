/*
 * Dismisses the activity's dialog and then finishes RegisterActivity when clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;

class RegisterDismissAndFinishClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterDismissAndFinishClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
