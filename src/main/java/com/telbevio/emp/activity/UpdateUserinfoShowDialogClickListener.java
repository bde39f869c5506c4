/*
 * Opens the activity's grade dialog on click; the dialog is built elsewhere and must exist before
 * this runs.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateUserinfoShowDialogClickListener implements OnClickListener {
	
	final UpdateUserinfoActivity activity;
	
	UpdateUserinfoShowDialogClickListener(UpdateUserinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gradeDialog.show();
	}

}
