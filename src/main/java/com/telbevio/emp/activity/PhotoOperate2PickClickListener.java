/*
 * One object is both the picture's click listener and the choice dialog's listener, so the dialog
 * calls back into the second onClick.
 */
package com.telbevio.emp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.telbevio.emp.R;

/**
 * A tap on the picture offers the camera (request 0) or the gallery (request 1); the photo taken or
 * picked is then joined onto the current picture in JoinPicActivity.
 */
class PhotoOperate2PickClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final PhotoOperateActivity2 activity;

	PhotoOperate2PickClickListener(PhotoOperateActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Item 0 starts out selected, and the dialog can be cancelled without a choice.
		new AlertDialog.Builder(activity).setSingleChoiceItems(R.array.ctbri_select_image_type, 0, this)
				.setCancelable(true).show();
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.captureImage(0);
		} else {
			activity.pickImage(1);
		}
		dialog.dismiss();
	}
}
