/*
 * Opens KnowledgeProblemActivity for the knowledge point of the question shown, passed by name
 * under "knowledge".
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemDetailKnowledgeClickListener implements OnClickListener {
	
	final WrongProblemDetailActivity activity;
	
	WrongProblemDetailKnowledgeClickListener(WrongProblemDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 Intent intent = new Intent();
		 intent.setClass(activity, KnowledgeProblemActivity.class);
		 intent.putExtra("knowledge",activity.question.getKnowledgeName());
		 // No result is requested, and the detail screen stays beneath the new one.
		 activity.startActivity(intent);
	}

}
