/*
 * Tab 4 handler of DeleteAnswerActivity. The tab index and answerType are both 4, and the list is
 * cleared before the page request goes out.
 */
package com.telbevio.emp.activity;

import android.view.View;

class DeleteAnswerReturnedTabListener implements View.OnClickListener {
	final DeleteAnswerActivity activity;

	DeleteAnswerReturnedTabListener(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.switchTab(4);
		activity.answers.clear();
		activity.adapter.notifyDataSetChanged();
		// Must stay before requestData so the query is built with type 4.
		activity.answerType = 4;
		activity.requestData("http://api.example/yx-api/question/queryQuestionPage",
				activity.buildQueryParameter(), 0, 1);
	}
}
