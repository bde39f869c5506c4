package com.telbevio.emp.activity;

import android.view.Gravity;
import android.view.View;

class PopupShowListener implements View.OnClickListener {

	final PracticeProblemActivity activity;

	PopupShowListener(PracticeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the question list at the bottom centre of the answer sheet with no offset.
		activity.questionPopup.showAtLocation(activity.answerSheetLayout,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
