/*
 * Back button of KnowledgeProblemActivity: any click calls closeActivity on the activity passed in
 * at construction.
 */
package com.telbevio.emp.activity;

import android.view.View;

class KnowledgeProblemBackListener implements View.OnClickListener {

	final KnowledgeProblemActivity activity;

	KnowledgeProblemBackListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.closeActivity();
	}
}
