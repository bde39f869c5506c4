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
			// Each bar's value is rounded to a whole star: 2.5 becomes 3.
			activity.rating1 = Math.round(rating);
		} else if (ratingBar.getId() == R.id.rating_bar_2) {
			activity.rating2 = Math.round(rating);
		} else if (ratingBar.getId() == R.id.rating_bar_3) {
			activity.rating3 = Math.round(rating);
		}
		// Integer average, floored: ratings 5, 4 and 4 give 13 / 3 = 4.
		activity.totalScore = (activity.rating1 + activity.rating2 + activity.rating3) / 3;
		activity.scoreText.setText(activity.totalScore + "分");
	}
}
