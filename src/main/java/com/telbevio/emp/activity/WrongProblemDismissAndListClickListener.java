/*
 * Closes the activity's finish dialog and opens MyWrongListActivity, leaving the wrong-problem
 * screen beneath it.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemDismissAndListClickListener implements OnClickListener {
	
	final WrongProblemActivity activity;
	
	WrongProblemDismissAndListClickListener(WrongProblemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishDialog.dismiss();
		activity.startActivity(new Intent(activity, MyWrongListActivity.class));
	}

}
