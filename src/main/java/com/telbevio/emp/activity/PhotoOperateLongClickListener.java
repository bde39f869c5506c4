/*
 * Removes a picture on long press. It drops the thumbnail from picsLayout, deletes the file that
 * picPaths gives for the pressed view's id, removes that entry and lowers picCount by one.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.ImageView;

import java.io.File;

class PhotoOperateLongClickListener implements View.OnLongClickListener {
	final PhotoOperateActivity activity;
	private final ImageView imageView;

	PhotoOperateLongClickListener(PhotoOperateActivity activity,
			ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	public boolean onLongClick(View view) {
		this.activity.picsLayout.removeView(imageView);
		File picFile = new File(this.activity.picPaths.get(view.getId()));

		if (picFile != null && picFile.exists()) {
			picFile.delete();
		}

		this.activity.picPaths.remove(Integer.valueOf(view.getId()));
		this.activity.picCount = (-1 + this.activity.picCount);

		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
