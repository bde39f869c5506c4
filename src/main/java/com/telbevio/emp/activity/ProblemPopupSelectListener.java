/*
 * Jumps the pager to the question chosen in the popup and dismisses the popup. Indexes beyond the
 * question list are ignored, and the popup stays open.
 */
package com.telbevio.emp.activity;

import com.telbevio.emp.views.PopupItemSelectListener;

class ProblemPopupSelectListener implements PopupItemSelectListener {

	final PracticeProblemActivity activity;

	ProblemPopupSelectListener(PracticeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		if (index < activity.questions.size()) {
			activity.questionPopup.dismiss();
			activity.pager.setCurrentItem(index);
		}
	}
}
