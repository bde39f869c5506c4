/*
 * Opens EditWrongProblemActivity for the question shown, passing the question itself and its
 * knowledge name as separate extras.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemDetailEditClickListener implements OnClickListener {
	
	final WrongProblemDetailActivity activity;
	
	WrongProblemDetailEditClickListener(WrongProblemDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
         Intent intent = new Intent(activity, EditWrongProblemActivity.class);
         intent.putExtra("question", activity.question);
         intent.putExtra("know",activity.question.getKnowledgeName());
         // Request code 1 sends the edit result back to this activity's onActivityResult.
         activity.startActivityForResult(intent,1);
	}

}
