/*
 * Handler callback that finishes a question load on the answer home screen. Message what 0 carries
 * reply text to parse into the list, and what 1 signals a failure.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;

class AnswerHomeHandler implements Handler.Callback {
	
	final AnswerHomeActivity activity;
	
	AnswerHomeHandler(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		String content = (String) msg.obj;
		switch (msg.what) {
		// A parse failure is only logged, so the adapter is still refreshed and the refresh
		// spinner and waiting overlay are still hidden.
		case 0:
			try {
				activity.parseQuestions(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.adapter.notifyDataSetChanged();
			activity.stopRefreshing();
			activity.waitingLayout.setVisibility(View.GONE);
			break;
		case 1:
			activity.stopRefreshing();
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(activity.context, "错误", Toast.LENGTH_SHORT).show();
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}
