/*
 * Shows the subject dialog, which exists only after WrongProblemSubjectLoadTask has run
 * onPostExecute.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemSubjectDialogShowListener implements OnClickListener {
	
	final WrongProblemActivity activity;
	
	WrongProblemSubjectDialogShowListener(WrongProblemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.subjectDialog.show();
	}

}
