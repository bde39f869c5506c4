/*
 * Finishes TrainingKnowledgeActivity2 whenever the view it is attached to is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TrainingKnowledge2BackListener implements View.OnClickListener {
	final TrainingKnowledgeActivity2 activity;

	TrainingKnowledge2BackListener(final TrainingKnowledgeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
