/*
 * Opens KnowledgeProblemActivity for the wrong item, passing its spCode, grade and subject plus a
 * TopicWrongActivity extra set to true. A null spCode makes the click do nothing.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class TopicWrongKnowledgeClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongKnowledgeClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		if (activity.wrongItem.getSpCode() == null) {
			return;
		}
		Intent intent = new Intent(activity.context, KnowledgeProblemActivity.class);
		intent.putExtra("spCode", activity.wrongItem.getSpCode());
		intent.putExtra("grade", activity.wrongItem.getGrade());
		intent.putExtra("subject", activity.wrongItem.getSubject());
		intent.putExtra("TopicWrongActivity", true);
		activity.startActivity(intent);
	}
}
