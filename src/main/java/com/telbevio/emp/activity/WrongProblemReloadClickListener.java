/*
 * Reopens the image-source dialog on click, passing 10 and 11 to showImageSourceDialog.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemReloadClickListener implements OnClickListener {
	
	final WrongProblemActivity activity;
	
	WrongProblemReloadClickListener(WrongProblemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showImageSourceDialog(10, 11);
	}

}
