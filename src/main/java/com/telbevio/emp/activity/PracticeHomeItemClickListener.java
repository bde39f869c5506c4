/*
 * Opens the practice problem screen for the tapped exam. It passes the exam's ExamInfo and waits
 * for a result with request code 0.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.domain.ExamInfo;

class PracticeHomeItemClickListener implements AdapterView.OnItemClickListener {

	final PracticeHomeActivity activity;

	PracticeHomeItemClickListener(PracticeHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one past the exam index, so position 1 selects examInfos entry 0;
		// selectedIndex keeps that index for later use.
		activity.selectedIndex = position - 1;
		ExamInfo info = activity.examInfos.get(position - 1);
		Intent intent = new Intent(
				activity,
				PracticeProblemActivity.class);
		intent.putExtra("examInfo", info);
		activity.startActivityForResult(intent, 0);
	}
}
