/*
 * Finishes the photo screen when its back view is clicked; no other cleanup happens here.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PhotoOperateBackClickListener implements View.OnClickListener {
	final PhotoOperateActivity activity;

	PhotoOperateBackClickListener(PhotoOperateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
