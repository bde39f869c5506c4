/*
 * Opens the error picture of the question shown by TopicDetailByUrlActivity in
 * ImageDetailsActivity when clicked.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class TopicDetailErrorPicClickListener implements View.OnClickListener {
	final TopicDetailByUrlActivity activity;

	TopicDetailErrorPicClickListener(final TopicDetailByUrlActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// No screen opens when the picture is null, the literal text "null", blank after trimming,
		// or just the service's base address; null is tested before trim, so trim never sees it.
		if ("http://www.app.example/yx-api".equals(activity.question.getErrorPic()) || activity.question.getErrorPic() == null || "null".equals(activity.question.getErrorPic()) || activity.question.getErrorPic().trim().length() == 0) {
			return;
		} else {
			intent.setClass(activity.context, ImageDetailsActivity.class);
			intent.putExtra("image_path", activity.question.getErrorPic());
			activity.context.startActivity(intent);
		}
	}
}
