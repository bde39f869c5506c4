/*
 * Back button on the practice home screen; it finishes the activity.
 */
package com.telbevio.emp.activity;

import android.view.View;

/**
 * 返回按钮
 */
class PracticeHomeBackListener implements View.OnClickListener {

	final PracticeHomeActivity activity;

	PracticeHomeBackListener(PracticeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
