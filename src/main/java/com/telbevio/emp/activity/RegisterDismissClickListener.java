/*
 * Dismisses the RegisterActivity dialog on click and leaves the activity open.
 */
package com.telbevio.emp.activity;

import android.view.View;

class RegisterDismissClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterDismissClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
