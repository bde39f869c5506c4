/*
 * Advances the activity's image pager by one, stopping at the last image, then updates the page
 * label and the picture's background.
 */
package com.telbevio.emp.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.telbevio.emp.utils.Logger;

class TopicWrongNextImageClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongNextImageClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		activity.imageIndex = activity.imageIndex + 1;
		// Clamps at the end: with 4 images, index 3 becomes 4 and is set back to 3, so the label
		// stays 4/4.
		if (activity.imageIndex >= activity.images.size()) {
			activity.imageIndex = activity.images.size() - 1;
		}
		Logger.log("hideIndex>>" + activity.imageIndex);
		activity.pageText.setText((activity.imageIndex + 1) + "/4");
		activity.picView.setBackgroundDrawable(new BitmapDrawable(activity.images.get(activity.imageIndex)));
	}
}
