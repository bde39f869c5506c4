/*
 * Keeps the TrainingMediaActivity given at construction so that a click can finish it; it keeps
 * and does nothing else.
 */
package com.telbevio.emp.activity;

import android.view.View;

/**
 * 关闭当前界面
 */
class MediaFinishClickListener implements View.OnClickListener {

	final TrainingMediaActivity activity;

	MediaFinishClickListener(TrainingMediaActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Closes the media screen and returns to the previous activity.
		activity.finish();
	}

}
