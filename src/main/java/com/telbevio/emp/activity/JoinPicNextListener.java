/*
 * Next click that returns the joined image path to the caller as an OK result and closes the
 * activity. It writes no cache image.
 */
package com.telbevio.emp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class JoinPicNextListener implements View.OnClickListener {
	
	final JoinPicActivity activity;

	JoinPicNextListener(JoinPicActivity joinPicActivity) {
		this.activity = joinPicActivity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context, PhotoOperateActivity.class);
		i.putExtra("join_image_path", activity.imagePath);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}

}
