/*
 * Returns false for every child click, leaving it unhandled so the list view's default behaviour
 * runs; the stored activity is not read.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.ExpandableListView;

class TrainingKnowledgeChildClickListener implements ExpandableListView.OnChildClickListener {
	final TrainingKnowledgeActivity activity;

	TrainingKnowledgeChildClickListener(final TrainingKnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return false;
	}
}
