/*
 * Applies a subject picked in the wrong-problem dialog and reaches the activity through the load
 * task that built the dialog.
 */
package com.telbevio.emp.activity;

import com.telbevio.emp.R;
import com.telbevio.emp.adapter.IndexSelectListener;

class WrongProblemSubjectSelectListener implements IndexSelectListener {
	
	final WrongProblemSubjectLoadTask task;
	
	WrongProblemSubjectSelectListener(WrongProblemSubjectLoadTask task){
		this.task = task;
	}

	@Override
	public void onItemSelected(int index) {
		// Picking the subject already chosen keeps the current knowledge point; a different
		// subject resets the point to null and the knowledge label to its prompt.
		if(index!=task.activity.subjectIndex){
			task.activity.subjectIndex = index;
			task.activity.subjectText.setText(task.activity.subjects.get(index).getSubjectName());
			task.activity.knowledgeSelectText.setText(R.string.ctbri_wrongproblem_knowledge_select);
			task.activity.knowledgePoint = null;
		}
		
		task.activity.subjectDialog.dismiss();
	}

}
