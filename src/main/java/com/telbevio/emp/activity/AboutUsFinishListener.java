/*
 * Click listener that closes the About Us activity it was built with by calling finish on it.
 */
package com.telbevio.emp.activity;

import android.view.View;

class AboutUsFinishListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsFinishListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
