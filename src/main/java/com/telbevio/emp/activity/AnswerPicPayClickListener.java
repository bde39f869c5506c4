/*
 * Starts payment for an answer upload once the activity's input passes validation, and tags the
 * request with a freshly made question id.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;

class AnswerPicPayClickListener implements OnClickListener {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicPayClickListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When validation fails, the click has no further effect here.
		if (activity.validateInput()) {
			Logger.log("upload btn start");
			com.umeng.analytics.MobclickAgent.onEvent(activity, "up_answer");
			// The id is the MD5 of the current epoch milliseconds as text, so two taps in the same
			// millisecond get the same id.
			activity.questionId = HttpUtils.md5(Long.toString(System.currentTimeMillis()));
			Intent intent = new Intent(activity.context, PayActivity.class);
			intent.putExtra("question_id", activity.questionId);
			activity.startActivityForResult(intent, 1);
		}
	}

}
