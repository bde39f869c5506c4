/*
 * Handles the answer-deletion screen's reply messages. Code 0 parses a loaded answer list, resets
 * selections and refreshes the list. Code 1 ends the refresh with an error toast. Code 2 reads a
 * delete reply and, on DELETE_SUCCESS, removes every checked answer and clears the static
 * checkedStates and selectedCodes. Code 3 only hides the waiting layout. The answers list, the
 * adapter and those static collections are shared with the activity and its adapter.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.telbevio.emp.utils.Logger;

class DeleteAnswerMessageHandler implements Handler.Callback {
	final DeleteAnswerActivity activity;

	DeleteAnswerMessageHandler(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		String content = (String) msg.obj;
		Logger.log("ret>>" + content);
		switch (msg.what) {
		case 0:
			try {
				activity.parseAnswers(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// These steps run even when parsing throws, so the refresh indicator and waiting
			// layout are cleared either way.
			activity.finishRefresh();
			activity.adapter.resetSelections();
			activity.adapter.notifyDataSetChanged();
			activity.waitingLayout.setVisibility(View.GONE);
			break;
		case 1:
			activity.finishRefresh();
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(activity.context, "错误", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			try {
				JSONObject json = new JSONObject(content);
				// The msg field holds a JSON object encoded as a string, so it is parsed a second
				// time to read its code and msg.
				JSONObject actionResult = new JSONObject(json.optString("msg"));
				if (actionResult.optString("code").equals("DELETE_SUCCESS")) {
					Toast.makeText(activity.context, actionResult.optString("msg"), Toast.LENGTH_SHORT).show();
					Iterator it = DeleteAnswerActivity.checkedStates.entrySet().iterator();
					java.util.ArrayList<Object> removed = new java.util.ArrayList<Object>();
					Logger.log("lists.size>>" + activity.answers.size());
					// drop every entry that was checked for deletion
					while (it.hasNext()) {
						java.util.Map.Entry pairs = (Map.Entry) it.next();
						int key = (Integer) pairs.getKey();
						Logger.log("key>>" + pairs.getKey() + "\tvalue>>" + pairs.getValue());
						boolean value = (Boolean) pairs.getValue();
						if (value) {
							// Keys are positions in answers, so matches are gathered first and
							// removed after the loop. For example, checked keys 1 and 3 out of
							// five answers leave three, and the indexes are not shifted while they
							// are still being read.
							removed.add(activity.answers.get(key));
						}
					}
					activity.answers.removeAll(removed);
					Logger.log("lists.size>>" + activity.answers.size());
					// Both static selections are cleared after removal, because their keys refer
					// to positions that no longer match the shortened list.
					DeleteAnswerActivity.checkedStates.clear();
					DeleteAnswerActivity.selectedCodes.clear();
					activity.adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(activity.context, actionResult.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.waitingLayout.setVisibility(View.GONE);
			break;
		case 3:
			activity.waitingLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return false;
	}
}
