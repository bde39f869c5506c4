package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterCycleOneListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterCycleOneListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	/**
	 * The last tapped cycle option wins; no other state changes.
	 */
	public void onClick(View v) {
		activity.unit = "1";
	}
}
