/*
 * Closes the wrong-problem finish dialog and leaves the screen as it is.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemDismissClickListener implements OnClickListener {
	
	final WrongProblemActivity activity;
	
	WrongProblemDismissClickListener(WrongProblemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishDialog.dismiss();
	}

}
