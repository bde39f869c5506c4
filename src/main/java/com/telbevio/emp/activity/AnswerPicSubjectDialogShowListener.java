/*
 * Shows the activity's subject dialog on click; the dialog must already be built when this runs.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AnswerPicSubjectDialogShowListener implements OnClickListener {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicSubjectDialogShowListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.subjectDialog.show();
	}

}
