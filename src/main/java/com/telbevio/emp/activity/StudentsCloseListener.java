/*
 * Finishes the owning StudentsActivity when the bound view is clicked; nothing else is cleared or
 * saved.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StudentsCloseListener implements View.OnClickListener {

	final StudentsActivity activity;

	StudentsCloseListener(StudentsActivity studentsactivity) {
		activity = studentsactivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
