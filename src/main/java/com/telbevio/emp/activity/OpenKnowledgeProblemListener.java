/*
 * Starts KnowledgeProblemActivity, passing the name of the activity's current knowledge point as
 * the "knowledge" extra.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开知识点问题列表
 */
class OpenKnowledgeProblemListener implements View.OnClickListener {

	final TrainingMediaActivity activity;

	OpenKnowledgeProblemListener(TrainingMediaActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, KnowledgeProblemActivity.class);
		// knowledgePoint must be set before a click, since a null one throws here.
		intent.putExtra("knowledge", activity.knowledgePoint.getName());
		activity.startActivity(intent);
	}

}
