/*
 * Finishes the owning StudentErrorActivity when the bound view is clicked; nothing else is cleared
 * or saved.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StudentErrorCloseListener implements View.OnClickListener {

	final StudentErrorActivity activity;

	StudentErrorCloseListener(StudentErrorActivity erroractivity) {
		activity = erroractivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
