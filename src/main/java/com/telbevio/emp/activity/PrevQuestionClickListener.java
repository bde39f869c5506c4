/*
 * Previous button: clears the activity's answered flag before calling prevQuestion, so
 * prevQuestion already sees it as false.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PrevQuestionClickListener implements View.OnClickListener {

	final KnowledgeProblemActivity activity;

	PrevQuestionClickListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.answered = false;
		this.activity.prevQuestion();
	}
}
