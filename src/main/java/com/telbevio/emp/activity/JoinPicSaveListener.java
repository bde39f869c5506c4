/*
 * Save click that writes the join view's drawing cache to crop_cache.jpg in the album directory.
 * It then returns the joined image path as an OK result and closes the activity.
 */
package com.telbevio.emp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.BitmapSaver;

class JoinPicSaveListener implements View.OnClickListener {
	
	final JoinPicActivity activity;
	
	JoinPicSaveListener(JoinPicActivity joinPicActivity) {
		this.activity = joinPicActivity;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(activity.context, PhotoOperateActivity.class);
		i.putExtra("join_image_path", activity.imagePath);
		// The saved bitmap is the view's rendered content, not the file found at imagePath.
		BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg", activity.joinView.getDrawingCache());
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}

}
