/*
 * Click handler for tab 1 of DeleteAnswerActivity. It selects the tab, sets answerType to the same
 * value, empties and redraws the list, and requests the first page again through requestData.
 */
package com.telbevio.emp.activity;

import android.view.View;

class DeleteAnswerAllTabListener implements View.OnClickListener {
	final DeleteAnswerActivity activity;

	DeleteAnswerAllTabListener(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The list is emptied and redrawn before the request, so rows from the previous tab are not
	 * shown alongside the new ones.
	 */
	public void onClick(View v) {
		activity.switchTab(1);
		activity.answerType = 1;
		// The clear runs after answerType changes. Every step here runs before buildQueryParameter
		// is evaluated as an argument, so the order among them does not affect the query.
		activity.answers.clear();
		activity.adapter.notifyDataSetChanged();
		// answerType is already updated when buildQueryParameter runs. Codes 0 and 1 route the
		// reply to the handler's page cases.
		activity.requestData("http://api.example/yx-api/question/queryQuestionPage",
				activity.buildQueryParameter(), 0, 1);
	}
}
