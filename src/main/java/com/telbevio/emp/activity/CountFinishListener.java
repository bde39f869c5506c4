/*
 * Click listener that closes the CountActivity it was built with by calling finish.
 */
package com.telbevio.emp.activity;

import android.view.View;

class CountFinishListener implements View.OnClickListener {
	final CountActivity activity;

	CountFinishListener(CountActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
