package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterCycleTwoListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterCycleTwoListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Read only when the search listener builds its intent.
	 */
	public void onClick(View v) {
		activity.unit = "2";
	}
}
