/*
 * Submit button of PracticeProblemActivity. It reads questionCount, the number of questions not
 * yet answered, and either asks through the shared infoDialog or shows the waiting layout and
 * calls submitExam directly.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class PracticeSubmitClickListener implements View.OnClickListener {

	final PracticeProblemActivity activity;

	PracticeSubmitClickListener(PracticeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Asks for confirmation only while questions remain unanswered; with none left it submits
		// at once. The buttons are rebound because OptionClickListener shares the dialog.
		if (activity.questionCount > 0) {
			activity.infoContent.setText("您还有 " + activity.questionCount
					+ " 道题未作答，是否交卷?");

			// Both new listeners get this object so they can reach the activity.
			activity.infoDialog.findViewById(
					R.id.infodialog_cancle_rl)
					.setOnClickListener(
							new UnansweredSubmitCancelListener(this));

			activity.infoDialog.findViewById(R.id.infodialog_ok_rl)
					.setOnClickListener(
							new UnansweredSubmitConfirmListener(this));

			activity.infoDialog.show();
		} else {
			// 已做完
			activity.waitingLayout.setVisibility(View.VISIBLE);
			activity.submitExam();
		}
	}
}
