/*
 * Opens the wrong-problem list, but sends a guest user to login instead.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.telbevio.emp.bean.UserSession;

class WrongProblemListClickListener implements OnClickListener {
	
	final WrongProblemActivity activity;
	
	WrongProblemListClickListener(WrongProblemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A guestState of "1" marks a guest; any other value, null included, goes straight to the
		// list.
		if ("1".equals(UserSession.getInstance().guestState)) {
			activity.openLogin();
		} else {
			activity.startActivity(new Intent(activity, MyWrongListActivity.class));
		}
	}

}
