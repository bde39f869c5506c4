/*
 * Click listener that closes the ChatParameterActivity by calling finish, leaving without starting
 * any search.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterFinishListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterFinishListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
