/*
 * Finishes the chat activity when the close view is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatCloseClickListener implements OnClickListener {
	
	final ChatActivity activity;
	
	ChatCloseClickListener(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
