/*
 * Closes the answer-upload screen when its view is clicked, by finishing the activity it holds.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AnswerPicCloseClickListener implements OnClickListener {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicCloseClickListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
