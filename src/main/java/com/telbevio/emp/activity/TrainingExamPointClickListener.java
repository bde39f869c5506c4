/*
 * Gates entry to ExamPointActivity. A practice mode of "1" shows the blocked dialog, and a missing
 * current subject shows a choose-subject toast; only otherwise is the screen started.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.bean.UserSession;

class TrainingExamPointClickListener implements View.OnClickListener {
	final TrainingActivity activity;

	TrainingExamPointClickListener(final TrainingActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		// The practice-mode check comes first, so a blocked user never sees the subject toast.
		if ("1".equals(UserSession.getInstance().practiceMode)) {
			activity.showBlockedDialog();
		} else if (UserSession.getInstance().currentSubject == null) {
			Toast.makeText(activity.getApplicationContext(), "请先选择学科！", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(activity, ExamPointActivity.class);
			activity.startActivity(intent);
		}
	}
}
