/*
 * Opens the detail screen for a tapped question and waits for its result under request code 1.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.domain.Question;

class WrongListItemClickListener implements AdapterView.OnItemClickListener {
	final MyWrongListActivity activity;

	WrongListItemClickListener(MyWrongListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position runs one ahead of the questions index, so position 1 reads
		// questions.get(0).
		Question question = activity.questions.get(position - 1);
		Intent intent = new Intent(activity, WrongProblemDetailActivity.class);
		intent.putExtra("question", question);
		activity.startActivityForResult(intent, 1);
	}
}
