/*
 * Click listener that dismisses the ChatParameterActivity's current dialog without changing any
 * chosen time or parameter.
 */
package com.telbevio.emp.activity;

import android.view.View;

class ChatParameterDismissDialogListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterDismissDialogListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
