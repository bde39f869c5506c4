/*
 * Closes its popup and opens KnowledgeProblemActivity, passing only the name of the selected
 * node's knowledge point under "knowledge"; activity.selectedNode must already be set when the
 * click arrives.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class PopupProblemClickListener implements View.OnClickListener {
	final TrainingKnowledgeActivity activity;
	PopupProblemClickListener(final TrainingKnowledgeActivity activity, final PopupWindow popup) {
		this.activity = activity;
		this.popupWindow = popup;
	}

	private final PopupWindow popupWindow;

	@Override
	public void onClick(final View v) {
			popupWindow.dismiss();
			final Intent i = new Intent();
	        i.setClass(activity, KnowledgeProblemActivity.class);
	        i.putExtra("knowledge", activity.selectedNode.getCurrent().getName());
	        activity.startActivity(i);
	}
}
