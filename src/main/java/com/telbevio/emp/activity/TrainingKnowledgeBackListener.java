/*
 * Finishes TrainingKnowledgeActivity whenever the view it is attached to is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;

class TrainingKnowledgeBackListener implements View.OnClickListener {
	final TrainingKnowledgeActivity activity;

	TrainingKnowledgeBackListener(final TrainingKnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
