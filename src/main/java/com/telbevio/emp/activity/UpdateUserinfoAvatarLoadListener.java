/*
 * Takes the result of loading the user's avatar: on success it shows the bitmap in headImage and
 * writes a copy to the album directory.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.BitmapSaver;

class UpdateUserinfoAvatarLoadListener implements ImageLoadingListener {
	
	final UpdateUserinfoActivity activity;
	
	UpdateUserinfoAvatarLoadListener(UpdateUserinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		activity.headImage.setImageBitmap(bitmap);
		// The file name is fixed, so each successful load overwrites the copy saved before it.
		BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "ctbri_my_head_bk.png", bitmap);
		
	}

	/**
	 * Failure and cancellation do nothing, so headImage keeps whatever image it showed before.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
