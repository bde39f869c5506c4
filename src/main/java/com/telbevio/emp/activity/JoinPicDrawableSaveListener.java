/*
 * Save click that writes the image view's current bitmap to crop_cache.jpg in the album directory.
 * It then returns the joined image path to the caller as an OK result and closes the activity.
 */
package com.telbevio.emp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.BitmapSaver;

class JoinPicDrawableSaveListener implements View.OnClickListener {

	final JoinPicActivity activity;

	JoinPicDrawableSaveListener(JoinPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity.context,
				PhotoOperateActivity.class);
		i.putExtra("join_image_path", activity.imagePath);
		// The image view must hold a BitmapDrawable for this cast to succeed.
		BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg", ((BitmapDrawable) activity.imageView
				.getDrawable()).getBitmap());
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}

}
