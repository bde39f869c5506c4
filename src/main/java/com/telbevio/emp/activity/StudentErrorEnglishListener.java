/*
 * Switches StudentErrorActivity to English. It highlights the English tab against the other three,
 * shows the wait overlay, and empties questions so the reload starts from an empty list.
 */
package com.telbevio.emp.activity;

import android.view.View;

class StudentErrorEnglishListener implements View.OnClickListener {

	final StudentErrorActivity activity;

	StudentErrorEnglishListener(StudentErrorActivity erroractivity) {
		activity = erroractivity;
	}

	@Override
	public void onClick(View v) {
		activity.highlightSubjectTab(activity.englishTab, activity.chemistryTab, activity.physicsTab,
				activity.algebraTab);
		activity.waitingLayout.setVisibility(View.VISIBLE);
		if (activity.questions.size() > 0) {
			activity.questions.clear();
		}
		// subjectId holds the subject name itself; onRefresh loads it from page 1.
		activity.subjectId = "英语";
		activity.onRefresh();
	}

}
