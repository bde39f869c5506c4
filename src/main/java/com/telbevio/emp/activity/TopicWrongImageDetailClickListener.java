/*
 * Opens the wrong item's picture in ImageDetailsActivity, passing its path as "image_path"; a
 * click does nothing while getPicture() returns null.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class TopicWrongImageDetailClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongImageDetailClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		if (activity.wrongItem.getPicture() == null) {
			return;
		}
		Intent intent = new Intent(activity.context, ImageDetailsActivity.class);
		intent.putExtra("image_path", activity.wrongItem.getPicture());
		activity.startActivity(intent);
	}
}
