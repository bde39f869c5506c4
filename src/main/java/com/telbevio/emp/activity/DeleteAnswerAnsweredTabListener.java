/*
 * Tab 2 handler of DeleteAnswerActivity. It switches, empties and redraws the list, then reloads
 * the question page with answerType 2 through requestData.
 */
package com.telbevio.emp.activity;

import android.view.View;

class DeleteAnswerAnsweredTabListener implements View.OnClickListener {
	final DeleteAnswerActivity activity;

	DeleteAnswerAnsweredTabListener(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.switchTab(2);
		activity.answers.clear();
		activity.adapter.notifyDataSetChanged();
		// Set before buildQueryParameter is called, so the request is built with type 2.
		activity.answerType = 2;
		activity.requestData("http://api.example/yx-api/question/queryQuestionPage",
				activity.buildQueryParameter(), 0, 1);
	}
}
