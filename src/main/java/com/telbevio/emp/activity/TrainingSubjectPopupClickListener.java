/*
 * Opens TrainingActivity's subject popup at a width of 191 dp, converted to pixels by the
 * activity's dpToPx.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TrainingSubjectPopupClickListener implements View.OnClickListener {
	final TrainingActivity activity;

	TrainingSubjectPopupClickListener(final TrainingActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		// The second argument uses integer division: a 900 px tall contentView gives 300.
		activity.showSubjectPopup(activity.dpToPx(activity, 191f), activity.contentView.getHeight() / 3);
	}
}
