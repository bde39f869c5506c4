/*
 * Starts ChatActivity with a chattype chosen by CountActivity.fromCount. The pie button uses
 * "4"/"1" under the same rule, so the four values stay distinct across both buttons.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class CountBarChartListener implements View.OnClickListener {
	final CountActivity activity;

	CountBarChartListener(CountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Uses chat type "3" with classid when fromCount is set, otherwise "0" with no class.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChatActivity.class);
		if (activity.fromCount) {
			intent.putExtra("chattype", "3");
			intent.putExtra("classid", activity.classesId);
		} else {
			intent.putExtra("chattype", "0");
		}
		activity.startActivity(intent);
	}
}
