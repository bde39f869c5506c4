/*
 * Opens PhotoOperateActivity on the activity's current image path with request code 0, as
 * AnswerPicEditClickListener does, but without logging.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AnswerPicPhotoEditClickListener implements OnClickListener {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicPhotoEditClickListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PhotoOperateActivity.class);
		intent.putExtra("edit_pic_path", activity.imagePath);
		activity.startActivityForResult(intent, 0);
	}

}
