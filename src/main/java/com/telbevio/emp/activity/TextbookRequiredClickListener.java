/*
 * Blocks grade submission until a textbook is chosen, which it judges by whether the book label
 * still reads exactly "教材：".
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

 class TextbookRequiredClickListener implements OnClickListener {
	
	final UpdateUserinfoActivity activity;
	
	TextbookRequiredClickListener(UpdateUserinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.bookTv.getText().equals("教材：")) {
			// The toast asks the user to choose a textbook, and no request is sent.
			Toast.makeText(activity, "请选择教材！", Toast.LENGTH_LONG).show();
		} else {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.submitUserGrade();
		}
	}

}
