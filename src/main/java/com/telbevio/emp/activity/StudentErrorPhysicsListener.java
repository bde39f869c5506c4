/*
 * Switches StudentErrorActivity to physics. It highlights the physics tab against the other three,
 * shows the wait overlay, and empties questions so the reload starts from an empty list.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StudentErrorPhysicsListener implements View.OnClickListener {

	final StudentErrorActivity activity;

	StudentErrorPhysicsListener(StudentErrorActivity erroractivity) {
		activity = erroractivity;
	}

	@Override
	public void onClick(View v) {
		activity.highlightSubjectTab(activity.physicsTab, activity.chemistryTab, activity.englishTab,
				activity.algebraTab);
		activity.waitingLayout.setVisibility(View.VISIBLE);
		activity.waitingLayout.setVisibility(View.VISIBLE);
		if (activity.questions.size() > 0) {
			activity.questions.clear();
		}
		// subjectId holds the subject name itself; onRefresh loads it from page 1.
		activity.subjectId = "物理";
		activity.onRefresh();
	}

}
