package com.telbevio.emp.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

	final KnowledgeProblemActivity activity;

	ActionClickListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.closeActivity();
	}
}
