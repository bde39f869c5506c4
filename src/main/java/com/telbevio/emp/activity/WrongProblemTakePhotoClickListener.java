/*
 * Photo button on the wrong-problem screen: opens the activity's image source dialog, passing 10
 * and 11.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemTakePhotoClickListener implements OnClickListener {
	
	final WrongProblemActivity activity;
	
	WrongProblemTakePhotoClickListener(WrongProblemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showImageSourceDialog(10, 11);
	}

}
