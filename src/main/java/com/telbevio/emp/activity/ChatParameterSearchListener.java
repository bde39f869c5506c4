/*
 * Validates the chat parameters held by ChatParameterActivity and launches ChatActivity with them.
 * In knowledge mode, a non-empty keyword only closes the activity. Otherwise both start and end
 * times must be set, and an entered count must parse as a long. The intent is then filled from the
 * activity's fields and started, and the activity is closed.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class ChatParameterSearchListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterSearchListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent;
		if (activity.selectKnowledge) {
			if (!TextUtils.isEmpty(activity.knowledgeEdit.getEditableText()
					.toString())) {

				activity.finish();
			} else {
				Toast.makeText(activity.getApplicationContext(), "确保关键词不能为空！",
						Toast.LENGTH_LONG).show();
				return;
			}
		} else if (!TextUtils.isEmpty(activity.startTime)
				&& !TextUtils.isEmpty(activity.endTime)) {
			if (!TextUtils.isEmpty(activity.countEdit.getEditableText()
					.toString())) {
				activity.orderNumber = activity.countEdit.getEditableText()
						.toString();
				try {
					// The parsed value is discarded and the call is only a check. A count such as
					// "20" passes, while "2x" shows a toast and returns before any intent is
					// built.
					Long.parseLong(activity.orderNumber);
				} catch (Exception e) {
					Toast.makeText(activity.getApplicationContext(), "请输入有效地数字",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			intent = null;
			if (!"3".endsWith(activity.chatType)) {
				intent = new Intent(activity, ChatActivity.class);
			}
			// Only chat type "5", the type CountChatParameterListener sends from a class count,
			// carries a class id.
			if ("5".equals(activity.chatType)) {
				intent.putExtra("classid", activity.classId);
			}
			intent.putExtra("chattype", activity.chatType + "");
			intent.putExtra("sTime", activity.startTime);
			intent.putExtra("eTime", activity.endTime);
			intent.putExtra("subject", activity.subject);
			intent.putExtra("cycle", activity.unit);
			intent.putExtra("orderNumber", activity.orderNumber);
			intent.putExtra("orderBy", activity.order);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(), "确保开始时间，结束时间不能为空！",
					Toast.LENGTH_LONG).show();
		}
	}
}
