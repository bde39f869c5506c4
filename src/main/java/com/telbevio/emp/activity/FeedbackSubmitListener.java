/*
 * Submit click that checks the feedback text before passing it to the activity's static submit
 * method. Empty input only shows a prompt.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

class FeedbackSubmitListener implements View.OnClickListener {
	
	final FeedbackActivity activity;
	
	FeedbackSubmitListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = activity.contentEdit.getText().toString();
		// The check is not trimmed, so text made only of spaces is still submitted.
		if (content.isEmpty()) {
			Toast.makeText(activity, "请输入反馈意见！", Toast.LENGTH_LONG).show();
		} else {
			FeedbackActivity.submitFeedback(activity, content);
		}
	}

}
