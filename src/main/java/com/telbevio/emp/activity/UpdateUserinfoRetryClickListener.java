package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateUserinfoRetryClickListener implements OnClickListener {
	
	final UpdateUserinfoActivity activity;
	
	UpdateUserinfoRetryClickListener(UpdateUserinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPickImageDialog(10, 11);
	}

}
