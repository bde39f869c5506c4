/*
 * Builds one "label: value" line per point of ChatActivity.pointList. The label and value fields
 * used depend on chatType, and the lines are shown in a long toast.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.telbevio.emp.domain.Point;

/**
 * A tap on the single-subject line chart lists its points (date and count) as text.
 */
class ChatClickListener implements OnClickListener {

	final ChatActivity activity;

	ChatClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StringBuilder text = new StringBuilder();
		for (Point point : activity.pointList) {
			// chatType 5 carries riqi/number, the others key/value (as buildPointChart reads them).
			if ("5".equals(activity.chatType)) {
				text.append(point.getRiqi()).append(": ").append(point.getNumber()).append('\n');
			} else {
				text.append(point.getKey()).append(": ").append(point.getValue()).append('\n');
			}
		}
		// trim removes the final newline. For example, points (a, 3) and (b, 5) give "a: 3\nb: 5",
		// and an empty pointList gives an empty toast. A null chatType takes the key/value branch,
		// since the test is "5".equals.
		Toast.makeText(activity.context, text.toString().trim(), Toast.LENGTH_LONG).show();
	}

}
