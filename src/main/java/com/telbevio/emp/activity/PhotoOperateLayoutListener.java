/*
 * Waits to load the pictures being edited until picsLayout has been measured, since a width of 0
 * means layout has not happened yet. The listener then removes itself, so the load runs at most
 * once.
 */
package com.telbevio.emp.activity;

import android.view.ViewTreeObserver;

class PhotoOperateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PhotoOperateActivity activity;

	PhotoOperateLayoutListener(PhotoOperateActivity activity) {
		this.activity = activity;
	}

	public void onGlobalLayout() {
		if (activity.picsLayout.getMeasuredWidth() > 0) {
			activity.picsLayout.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);

			if (activity.editPicPath != null) {
				activity.loadEditPics();
			}
		}
	}
}
