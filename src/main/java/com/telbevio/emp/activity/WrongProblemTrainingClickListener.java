/*
 * Opens knowledge training for the chosen subject, or asks the user to choose a subject first.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class WrongProblemTrainingClickListener implements OnClickListener {
	
	final WrongProblemActivity activity;
	
	WrongProblemTrainingClickListener(WrongProblemActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// subjectIndex is -1 until a subject is chosen, so any index from 0 up selects an entry in
		// subjects.
		if(activity.subjectIndex >= 0){
			Intent goTrainingIntent = new Intent(activity, TrainingKnowledgeActivity.class);
			goTrainingIntent.putExtra("fromWrongProblemActivity", true);
			goTrainingIntent.putExtra("subject", activity.subjects.get(activity.subjectIndex));
			// The boolean extra marks the start from this activity, and the result comes back
			// under request code 1.
			activity.startActivityForResult(goTrainingIntent, 1);
		}else{
			Toast.makeText(activity.getApplicationContext(), "请先选择科目！", Toast.LENGTH_LONG).show();
		}
	}

}
