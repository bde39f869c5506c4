/*
 * Holds the upload activity but leaves onClick empty, so a view given this listener takes taps and
 * does nothing with them.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AnswerPicEmptyClickListener implements OnClickListener {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicEmptyClickListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
