/*
 * Starts a date-filtered reload of the question list, using the dates in the start and end views.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class WrongListSearchClickListener implements View.OnClickListener {
	final MyWrongListActivity activity;

	WrongListSearchClickListener(MyWrongListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.beginDate = activity.startTimeView.getText().toString();
		activity.endDate = activity.endTimeView.getText().toString();

		// If either date is empty, a toast is shown and the method returns before any state
		// changes.
		if (TextUtils.isEmpty(activity.beginDate)
				|| TextUtils.isEmpty(activity.endDate)) {
			Toast.makeText(activity.getApplicationContext(), "请选择开始时间，结束时间",
					Toast.LENGTH_LONG).show();
			return;
		}

		activity.dateFilterOn = true;
		// startIndex goes back to 0 and questions is emptied before requestQuestionList runs.
		activity.startIndex = 0;
		activity.questions.clear();
		activity.waitingLayout.setVisibility(View.VISIBLE);
		activity.requestQuestionList();
	}
}
