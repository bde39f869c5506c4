/*
 * Item click handler of the exam point list. It opens KnowledgeProblemActivity for the tapped
 * point.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the practice questions of the tapped exam point, passing its name as "knowledge" like the
 * knowledge tree does.
 */
class ExamPointItemClickListener implements AdapterView.OnItemClickListener {

	final ExamPointActivity activity;

	ExamPointItemClickListener(ExamPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, KnowledgeProblemActivity.class);
		// position indexes points directly, so the list shown must follow the order of points.
		intent.putExtra("knowledge", activity.points.get(position).getName());
		activity.startActivity(intent);
	}

}
