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
		host.activity.useSubjectList = true;
		host.activity.subjectIndex = position;
		host.activity.subjectText.setText(host.activity.subjects.get(position).getSubjectName());
		host.activity.knowledgeSelectText.setText("选择");
		// A new subject clears the knowledge point chosen under the old one, and marks the
		// knowledge point as required on submit.
		host.activity.knowledgePoint = null;
		host.activity.hasKnowledge = true;
		host.activity.dialog.dismiss();
	}

}
