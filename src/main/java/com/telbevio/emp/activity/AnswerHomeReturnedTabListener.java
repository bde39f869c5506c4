/*
 * Click handler for tab 4 of AnswerHomeActivity. Like its siblings it passes 0 and 1 as the last
 * two arguments, and only the tab index differs.
 */
package com.telbevio.emp.activity;

import android.view.View;

class AnswerHomeReturnedTabListener implements View.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeReturnedTabListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Selects tab 4 first, then requests questions for that same tab.
	 */
	@Override
	public void onClick(View v) {
		activity.switchTab(4);
		activity.requestQuestions(4, 0, 1);
	}
}
