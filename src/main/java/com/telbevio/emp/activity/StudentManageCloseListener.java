/*
 * Finishes the owning StudentManageActivity when the bound view is clicked; nothing else is
 * cleared or saved.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StudentManageCloseListener implements View.OnClickListener {

	final StudentManageActivity activity;

	StudentManageCloseListener(StudentManageActivity studentmanageactivity) {
		activity = studentmanageactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
