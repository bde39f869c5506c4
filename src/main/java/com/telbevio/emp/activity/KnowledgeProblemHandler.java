/*
 * Handler callback for the knowledge question screen that routes each reply by what: 0 question
 * load, 1 connection failure, 2 collect result, 3 answer check, 5 statistics, 6 count refresh, 7
 * cancel-collect result and 8 collect list. Each JSON reply treats state "-1" as an error, shown
 * only in offline mode, and passes any other state to the activity. The wait overlay is hidden on
 * entry. The answer-check, count-refresh and collect-list branches show it again while
 * loadQuestionCount runs.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

class KnowledgeProblemHandler implements Handler.Callback {

	final KnowledgeProblemActivity activity;

	KnowledgeProblemHandler(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.waitLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			String jsonString = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(jsonString);
				// State "-1" and a JSON parse failure return early, so showQuestion is skipped.
				if (object.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
					return false;
				}
				// fromWrongTopic selects the parser for the reply. When it is set,
				// parseSingleKnowledge is used, and otherwise parseClozeList.
				if (activity.fromWrongTopic) {
					activity.parseSingleKnowledge(jsonString);
				} else {
					activity.parseClozeList(jsonString);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			// Reached only after a successful parse, so the question list is filled before it is
			// shown.
			activity.showQuestion();
			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			String result = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(result);
				if (object.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} else {
					activity.handleCollectResult(result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			String answer = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(answer);
				if (object.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} else {
					// After a successful answer check, the overlay is shown again and the question
					// count is reloaded. A "-1" state skips the reload.
					activity.checkResponse(answer);
					activity.waitLayout.setVisibility(View.VISIBLE);
					activity.loadQuestionCount();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 6:
			// Message what 6 carries no reply and only triggers the count reload.
			activity.waitLayout.setVisibility(View.VISIBLE);
			activity.loadQuestionCount();
			break;
		case 5:
			String statistics = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(statistics);
				if (object.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} else {
					activity.showStatistics(statistics);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8:
			String collect = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(collect);
				if (object.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
					return false;
				}
				// The collect list is applied before any pending delete, so the delete request
				// follows the updated collect state.
				activity.handleCollectList(collect);
				// cancelPending is one-shot. It is cleared before the delete request for the current
				// question at index.
				if (activity.cancelPending) {
					activity.cancelPending = false;
					activity.waitLayout.setVisibility(View.VISIBLE);
					// This uses the question at activity.index, so the index must lie within
					// questionList.
					activity.deleteCollectQuestion(activity.questionList
							.get(activity.index).getCode(),
							activity.questionList.get(activity.index)
									.getQuestionCode());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached even after a JSON parse failure, so counts reload anyway. With a pending
			// delete, the delete and count requests both run.
			activity.waitLayout.setVisibility(View.VISIBLE);
			activity.loadQuestionCount();
			break;
		case 7:
			String del = (String) msg.obj;
			try {
				JSONObject object = new JSONObject(del);
				if (object.optString("state").equals("-1")) {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} else {
					// The cancel-collect result is handled without a count reload, unlike the
					// answer and collect-list replies.
					activity.handleCancelCollectResult(del);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		return false;
	}

}
