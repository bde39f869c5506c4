/*
 * Reads the date picked in the activity's dialog and stores it, formatted, as the search start or
 * end time. A start date is moved to 00:00:00 and an end date to 23:59:59, so the range covers
 * both whole days. The matching text view is updated, and the dialog is dismissed in either case.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;
import com.telbevio.emp.utils.Logger;

import java.util.Calendar;

/**
 * timeType is the string resource id given to showConfirmDialog. The start-time id fills
 * startTime and any other id fills endTime.
 */
class ChatParameterTimePickListener implements View.OnClickListener {
	private final int timeType;
	final ChatParameterActivity activity;

	ChatParameterTimePickListener(ChatParameterActivity activity, int timeType) {
		this.activity = activity;
		this.timeType = timeType;
	}

	public void onClick(View v) {
		if (timeType == R.string.ctbri_search_start_time) {
			Calendar time = activity.dialog.getCalendar(R.id.timePicker1);
			// For example, a pick made at 14:30:12 becomes 00:00:00 of the same day before
			// formatting.
			time.set(Calendar.HOUR_OF_DAY, 0);
			time.set(Calendar.MINUTE, 0);
			time.set(Calendar.SECOND, 0);
			activity.startTime = activity.formatDate(time);
			activity.startTimeView.setText(activity.startTime);
			Logger.log("Time>>" + activity.startTime);
		} else {
			Calendar time = activity.dialog.getCalendar(R.id.timePicker1);
			// The end of the day is used so that a range whose start and end fall on the same day
			// still spans that whole day.
			time.set(Calendar.HOUR_OF_DAY, 23);
			time.set(Calendar.MINUTE, 59);
			time.set(Calendar.SECOND, 59);
			activity.endTime = activity.formatDate(time);
			activity.endTimeView.setText(activity.endTime);
			Logger.log("Time>>" + activity.endTime);
		}
		activity.dialog.dismiss();
	}
}
