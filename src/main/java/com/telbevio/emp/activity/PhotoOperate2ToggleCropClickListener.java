/*
 * Switches the photo screen between viewing and cropping, and pendingUpdate tells which state is
 * active. The first click shows cropView loaded with the current bitmap and relabels the button.
 * The next click takes the cropped image, writes it to crop_cache.jpg, shows it in captureView and
 * restores the original label.
 */
package com.telbevio.emp.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.BitmapSaver;

class PhotoOperate2ToggleCropClickListener implements View.OnClickListener {
	final PhotoOperateActivity2 activity;

	PhotoOperate2ToggleCropClickListener(PhotoOperateActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.pendingUpdate) {
			if (activity.isCropped) {
				activity.bitmap = activity.cropView.getCroppedImage();
			} else {
				activity.bitmap = ((BitmapDrawable) activity.captureView
						.getDrawable()).getBitmap();
			}

			BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg",
					activity.bitmap);
			activity.captureView.setImageBitmap(activity.bitmap);
			activity.captureView.setVisibility(View.VISIBLE);
			activity.cropView.setVisibility(View.GONE);
			activity.cropButton.setText("裁剪");
			activity.pendingUpdate = false;
		} else {
			activity.cropView.setVisibility(View.VISIBLE);
			activity.cropView.setImageBitmap(activity.bitmap);
			activity.captureView.setVisibility(View.GONE);
			activity.cropButton.setText("保存");
			activity.pendingUpdate = true;
			// isCropped stays true afterwards, so the confirm and save actions read from cropView.
			activity.isCropped = true;
		}
	}
}
