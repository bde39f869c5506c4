/*
 * Finishes the wrong-question list screen when its back view is clicked.
 */
package com.telbevio.emp.activity;

import android.view.View;

class WrongListBackClickListener implements View.OnClickListener {
	final MyWrongListActivity activity;

	WrongListBackClickListener(MyWrongListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
