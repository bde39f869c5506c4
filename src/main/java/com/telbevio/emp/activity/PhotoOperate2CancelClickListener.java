/*
 * Finishes the photo edit screen on cancel; no image is saved and returnResult is not called.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PhotoOperate2CancelClickListener implements View.OnClickListener {
	final PhotoOperateActivity2 activity;

	PhotoOperate2CancelClickListener(PhotoOperateActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
