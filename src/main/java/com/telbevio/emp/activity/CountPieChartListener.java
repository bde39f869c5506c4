/*
 * Starts ChatActivity with chattype "4" or "1" depending on fromCount. classesId is added only on
 * the fromCount path, so the receiver sees no classid otherwise.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class CountPieChartListener implements View.OnClickListener {
	final CountActivity activity;

	CountPieChartListener(CountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Like the bar chart button, with chat type "4" and classid when fromCount is set, otherwise "1".
	 */
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChatActivity.class);
		if (activity.fromCount) {
			intent.putExtra("chattype", "4");
			intent.putExtra("classid", activity.classesId);
		} else {
			intent.putExtra("chattype", "1");
		}
		activity.startActivity(intent);

	}
}
