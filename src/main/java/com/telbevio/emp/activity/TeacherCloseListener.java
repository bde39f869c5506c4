package com.telbevio.emp.activity;

import android.view.View;

/**
 * Closes the teacher screen.
 */
class TeacherCloseListener implements View.OnClickListener {

	final TeacherActivity activity;

	TeacherCloseListener(TeacherActivity teacheractivity) {
		activity = teacheractivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
