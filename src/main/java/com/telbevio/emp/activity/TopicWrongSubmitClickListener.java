/*
 * Shows the loading layout and posts the built submit JSON to the update endpoint.
 */
package com.telbevio.emp.activity;

import android.view.View;

import org.json.JSONException;

class TopicWrongSubmitClickListener implements View.OnClickListener {
	final TopicWrongActivity activity;

	TopicWrongSubmitClickListener(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public void onClick(View v) {
		activity.loadingLayout.setVisibility(View.VISIBLE);
		try {
			// 3 and 4 are the message codes TopicWrongHandler answers by hiding loadingLayout
			// again.
			activity.postUpdate("http://www.app.example/yx-api/question/updateQuestionNew", activity.buildSubmitJson(), 3, 4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
