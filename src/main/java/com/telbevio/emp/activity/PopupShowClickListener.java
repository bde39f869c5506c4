/*
 * Opens the category popup on every click; its height argument is read from trainingLayout at
 * click time, so it follows the layout's current size.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PopupShowClickListener implements View.OnClickListener {

	final TrainingKnowledgeActivity2 activity;
	PopupShowClickListener(final TrainingKnowledgeActivity2 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		activity.showCategoryPopup(activity.dpToPx(activity, 191), activity.trainingLayout.getHeight()/3);
	}

}
