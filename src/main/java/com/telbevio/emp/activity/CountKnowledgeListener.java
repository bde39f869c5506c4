/*
 * Starts ChatParameterActivity rather than ChatActivity. The user first picks order and cycle
 * there before any chart is requested.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class CountKnowledgeListener implements View.OnClickListener {
	final CountActivity activity;

	CountKnowledgeListener(CountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Always sends type "3" and never a classid, whatever fromCount is.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChatParameterActivity.class);
		intent.putExtra("chattype", "3");
		activity.startActivity(intent);
	}
}
