/*
 * Tracks three rating bars by view id and shows their average as the activity's total score.
 */
package com.telbevio.emp.activity;

import android.widget.RatingBar;

import com.telbevio.emp.R;

class TopicWrongRatingListener implements RatingBar.OnRatingBarChangeListener {
	final TopicWrongActivity activity;

	TopicWrongRatingListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (ratingBar.getId() == R.id.rating_bar_1) {
			// Math.round turns a half-star value such as 3.5 into 4.
			activity.attitudeRating = Math.round(rating);
		} else if (ratingBar.getId() == R.id.rating_bar_2) {
			activity.speedRating = Math.round(rating);
		} else if (ratingBar.getId() == R.id.rating_bar_3) {
			activity.qualityRating = Math.round(rating);
		}
		// For example, ratings 4, 5 and 3 give (4+5+3)/3 = 4, shown as the score text.
		activity.totalScore = (activity.attitudeRating + activity.speedRating + activity.qualityRating) / 3;
		activity.scoreText.setText(activity.totalScore + "分");
	}
}
