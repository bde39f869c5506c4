/*
 * Checks the wrong-problem form before submitting it: a photo, a subject, a knowledge point and a
 * title are each required, in that order, and the first one missing is reported in a toast.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;

class WrongProblemUploadClickListener implements OnClickListener {
	
	final WrongProblemActivity activity;
	
	WrongProblemUploadClickListener(WrongProblemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!activity.isPhoto) {
			Toast.makeText(activity.context, R.string.ctbri_not_photo, Toast.LENGTH_SHORT).show();
		} else if(activity.subjectIndex < 0) {
			Toast.makeText(activity.context, "请选择学科！", Toast.LENGTH_SHORT).show();
		} else if(activity.knowledgePoint == null) {
			Toast.makeText(activity.context, "请选择知识点！", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(activity.titleEdit.getEditableText().toString().trim())) {
			Toast.makeText(activity.context, "请输入标题！", Toast.LENGTH_SHORT).show();
		} else if ("1".equals(UserSession.getInstance().guestState)) {
			activity.openLogin();
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(activity, "up_wrong");
			// The waiting overlay shown here is hidden by WrongProblemMessageCallback when any
			// result message arrives.
			activity.waitingLayout.setVisibility(View.VISIBLE);
			activity.submitQuestion();
			
			
		}
	}

}
