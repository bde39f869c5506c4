/*
 * Click handler in TrainingKnowledgeActivity2's node popup that leads to KnowledgeProbleActivity.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup, then opens the problem screen with the selected node's name as "knowledge".
 * selectedNode must already be set.
 */
class TrainingKnowledge2ProblemClickListener implements View.OnClickListener {
	final TrainingKnowledgeActivity2 activity;
	TrainingKnowledge2ProblemClickListener(final TrainingKnowledgeActivity2 activity, final PopupWindow popup) {
		this.activity = activity;
		this.popupWindow = popup;
	}

	private final PopupWindow popupWindow;

	@Override
	public void onClick(final View v) {
			// The popup is dismissed before the new screen starts, so it is not left open behind
			// it.
			popupWindow.dismiss();
			final Intent i = new Intent();
	        i.setClass(activity, KnowledgeProblemActivity.class);
	        i.putExtra("knowledge", activity.selectedNode.getCurrent().getName());
	        activity.startActivity(i);
	}
}
