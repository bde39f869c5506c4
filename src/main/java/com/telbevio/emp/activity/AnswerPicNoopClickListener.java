/*
 * Holds the upload activity but does nothing on click, so a view given this listener takes taps
 * without any effect.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AnswerPicNoopClickListener implements OnClickListener {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicNoopClickListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 占位
	}

}
