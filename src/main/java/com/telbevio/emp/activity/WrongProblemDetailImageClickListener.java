/*
 * Opens ImageDetailsActivity with the value of the question's getErrorPic passed under
 * "image_path".
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemDetailImageClickListener implements OnClickListener {
	
	final WrongProblemDetailActivity activity;
	
	WrongProblemDetailImageClickListener(WrongProblemDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 Intent intent = new Intent();
		 intent.setClass(activity, ImageDetailsActivity.class);
		 intent.putExtra("image_path", activity.question.getErrorPic());
		 // Started without asking for a result, unlike the edit flow.
		 activity.startActivity(intent);
	}

}
