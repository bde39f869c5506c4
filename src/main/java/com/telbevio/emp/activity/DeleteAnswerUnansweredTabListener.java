/*
 * Tab 3 handler of DeleteAnswerActivity. answerType and the tab index are both 3, and this is set
 * before the list is emptied and the page is requested.
 */
package com.telbevio.emp.activity;

import android.view.View;

class DeleteAnswerUnansweredTabListener implements View.OnClickListener {
	final DeleteAnswerActivity activity;

	DeleteAnswerUnansweredTabListener(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.switchTab(3);
		activity.answerType = 3;
		activity.answers.clear();
		activity.adapter.notifyDataSetChanged();
		// Same flow as the other tabs with type 3, and the list is emptied first.
		activity.requestData("http://api.example/yx-api/question/queryQuestionPage",
				activity.buildQueryParameter(), 0, 1);
	}
}
