/*
 * Does the same as the confirm action: it writes the cropped or displayed bitmap to
 * crop_cache.jpg, returns that path and finishes the screen.
 */
package com.telbevio.emp.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.BitmapSaver;
import com.telbevio.emp.utils.Logger;

class PhotoOperate2SaveClickListener implements View.OnClickListener {
	final PhotoOperateActivity2 activity;

	PhotoOperate2SaveClickListener(PhotoOperateActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Logger.log("iscrop>>" + activity.isCropped);
		if (activity.isCropped) {
			activity.bitmap = activity.cropView.getCroppedImage();
		} else {
			// When no crop was made, the displayed image is used, so captureView must hold a
			// BitmapDrawable for the cast to succeed.
			activity.bitmap = ((BitmapDrawable) activity.captureView
					.getDrawable()).getBitmap();
		}

		BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg",
				activity.bitmap);
		activity.cachePath = StoragePaths.ALBUM_DIR + "crop_cache.jpg";
		// The path goes back to the caller before finish, while the activity can still set its
		// result.
		activity.returnResult(activity.cachePath, true);
		activity.finish();
	}
}
