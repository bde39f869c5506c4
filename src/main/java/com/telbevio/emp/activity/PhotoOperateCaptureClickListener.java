/*
 * Offers capture or pick only while picsLayout holds at most three children; with four or more, a
 * toast reports the four-picture limit.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

class PhotoOperateCaptureClickListener implements View.OnClickListener {
	final PhotoOperateActivity activity;

	PhotoOperateCaptureClickListener(PhotoOperateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.picsLayout.getChildCount() > 3) {
			Toast.makeText(activity.activityContext, "最多只能拍四张图片", Toast.LENGTH_SHORT).show();
		} else {
			activity.showPickDialog(0, 2);
		}
	}
}
