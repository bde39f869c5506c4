/*
 * Closes the popup it belongs to, then opens TrainingMediaActivity with the selected node's
 * knowledge point, the activity's questionVideo and the url fixed at construction.
 * activity.selectedNode must be set before the click, since its current point is read only then.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class PopupMediaClickListener implements View.OnClickListener {

	final TrainingKnowledgeActivity activity;
	
	PopupMediaClickListener(final TrainingKnowledgeActivity activity, final PopupWindow popup, final String url) {
		this.activity = activity;
		this.popupWindow = popup;
		this.url = url;
	}

	private final PopupWindow popupWindow;
	private final String url;

	@Override
	public void onClick(final View v) {
		popupWindow.dismiss();
		final Intent i = new Intent();
        i.setClass(activity, TrainingMediaActivity.class);
        i.putExtra("knowledge", activity.selectedNode.getCurrent());
        i.putExtra("questionVideo", activity.questionVideo);
        i.putExtra("url", url);
        activity.startActivity(i);
	}
}
