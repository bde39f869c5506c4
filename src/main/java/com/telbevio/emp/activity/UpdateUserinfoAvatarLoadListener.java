package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;
import com.b.a.b.f.a_2;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.BitmapSaver;

class UpdateUserinfoAvatarLoadListener implements a_2 {
	
	final UpdateUserinfoActivity activity;
	
	UpdateUserinfoAvatarLoadListener(UpdateUserinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap) {
		activity.headImage.setImageBitmap(bitmap);
		BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "ctbri_my_head_bk.png", bitmap);
		
	}

	@Override
	public void a(String imageUri, View view, b_2 reason) {
	}

	@Override
	public void b(String imageUri, View view) {
	}

}
