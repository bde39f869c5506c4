/*
 * Click handler for tab 2 of AnswerHomeActivity. It follows the same switch-then-request pattern
 * as the other tab listeners, which use 1, 3 and 4.
 */
package com.telbevio.emp.activity;

import android.view.View;

class AnswerHomeAnsweredTabListener implements View.OnClickListener {
	final AnswerHomeActivity activity;

	AnswerHomeAnsweredTabListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Third tab, index 2: selects it, then requests with the arguments 2, 0, 1.
	 */
	public void onClick(View v) {
		activity.switchTab(2);
		activity.requestQuestions(2, 0, 1);
	}
}
