/*
 * Finishes the photo edit screen on a back click, with nothing saved and no result returned.
 */
package com.telbevio.emp.activity;

import android.view.View;

class PhotoOperate2BackClickListener implements View.OnClickListener {
	final PhotoOperateActivity2 activity;

	PhotoOperate2BackClickListener(PhotoOperateActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
