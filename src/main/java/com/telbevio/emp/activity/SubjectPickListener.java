package com.telbevio.emp.activity;

import com.telbevio.emp.adapter.IndexSelectListener;

/**
 * Applies a subject picked in the subject dialog to the owning activity.
 */
class SubjectPickListener implements IndexSelectListener {
	
	final LoadSubjectDialogTask host;

	SubjectPickListener(LoadSubjectDialogTask host) {
		this.host = host;
	}

	@Override
	public void onItemSelected(int position) {
		host.activity.isSubjectSelected = true;
		host.activity.selectedIndex = position;
		host.activity.subjectView.setText(host.activity.subjects.get(position).getSubjectName());
		host.activity.selectButton.setText("选择");
		// Clearing cachedList and raising subjectChanged mark data held for the previous subject
		// as stale.
		host.activity.cachedList = null;
		host.activity.subjectChanged = true;
		host.activity.subjectDialog.dismiss();
	}

}
