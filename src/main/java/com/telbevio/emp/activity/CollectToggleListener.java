package com.telbevio.emp.activity;

import android.view.View;

class CollectToggleListener implements View.OnClickListener {

	final PracticeProblemActivity activity;

	CollectToggleListener(PracticeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Uncollecting first fetches the collection list. The handler's what 4 sees cancelPending and
		// then cancels the current question.
		if (activity.collected) {
			activity.waitingLayout.setVisibility(View.VISIBLE);
			activity.cancelPending = true;
			activity.queryCollections(activity.questionCodes);
		} else {
			// 收藏问题
			activity.waitingLayout.setVisibility(View.VISIBLE);
			activity.sendCollectRequest();
		}
	}
}
