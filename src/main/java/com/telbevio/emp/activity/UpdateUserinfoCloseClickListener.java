/*
 * Finishes the user-info activity when its close view is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateUserinfoCloseClickListener implements OnClickListener {
	
	final UpdateUserinfoActivity activity;
	
	UpdateUserinfoCloseClickListener(UpdateUserinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
