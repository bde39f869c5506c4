/*
 * Click listener that opens ChatParameterActivity from CountActivity. When fromCount is set, it
 * passes the class id with chat type "5"; otherwise it passes only chat type "2".
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class CountChatParameterListener implements View.OnClickListener {
	final CountActivity activity;

	CountChatParameterListener(CountActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent(activity, ChatParameterActivity.class);
		if (activity.fromCount) {
			intent.putExtra("classid", activity.classesId);
			intent.putExtra("chattype", "5");
		} else {
			intent.putExtra("chattype", "2");
		}
		activity.startActivity(intent);
	}
}
