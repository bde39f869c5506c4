/*
 * Avatar tap on the user info screen: opens the activity's image picking dialog, passing the codes
 * 10 and 11.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateUserinfoAvatarClickListener implements OnClickListener {
	
	final UpdateUserinfoActivity activity;
	
	UpdateUserinfoAvatarClickListener(UpdateUserinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPickImageDialog(10, 11);
	}

}
