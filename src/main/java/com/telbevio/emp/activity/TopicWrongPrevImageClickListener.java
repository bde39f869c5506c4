/*
 * Steps the activity's image pager back one, never below the first image, then redraws the picture
 * and the page label.
 */
package com.telbevio.emp.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.telbevio.emp.utils.Logger;

class TopicWrongPrevImageClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongPrevImageClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		activity.imageIndex = activity.imageIndex - 1;
		// For example, index 0 becomes -1 and is reset to 0, which shows 1/4.
		if (activity.imageIndex <= 0) {
			activity.imageIndex = 0;
		}
		Logger.log("hideIndex>>" + activity.imageIndex);
		activity.picView.setBackgroundDrawable(new BitmapDrawable(activity.images.get(activity.imageIndex)));
		activity.pageText.setText((activity.imageIndex + 1) + "/4");
	}
}
