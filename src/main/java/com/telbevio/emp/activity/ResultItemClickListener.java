/*
 * Opens PracticePullActivity for the tapped result, passing the problem at that position, the
 * total count and the 1-based page as strings, and the questionStoreCode at the same index. For
 * position 2 of 10 problems, pager is "3" and exam_problem_num is "10". problems and
 * questionStoreCodes must line up index by index.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ResultItemClickListener implements AdapterView.OnItemClickListener {

	final PracticeResultsActivity activity;

	ResultItemClickListener(PracticeResultsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PracticePullActivity.class);
		intent.putExtra("problem", activity.problems.get(position));
		intent.putExtra("exam_problem_num", activity.problems.size() + "");
		intent.putExtra("pager", (position + 1) + "");
		intent.putExtra("questionStoreCode", activity.questionStoreCodes.get(position));
		activity.startActivity(intent);
	}

}
