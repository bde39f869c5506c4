/*
 * Opens TrainingKnowledgeActivity once a subject is chosen; while UserSession has no current
 * subject, a click only shows a choose-subject toast.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.bean.UserSession;

class TrainingKnowledgeClickListener implements View.OnClickListener {
	final TrainingActivity activity;

	TrainingKnowledgeClickListener(final TrainingActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		// Unlike the practice and exam point listeners, practice mode does not block this screen.
		if (UserSession.getInstance().currentSubject == null) {
			Toast.makeText(activity.getApplicationContext(), "请先选择学科！", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(activity, TrainingKnowledgeActivity.class);
			activity.startActivity(intent);
		}
	}
}
