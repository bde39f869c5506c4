/*
 * Closes the popup it was given and starts TrainingMediaActivity for the URL supplied at
 * construction, passing along the current knowledge node and the activity's questionVideo.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * "知识视频"监听
 */
class KnowledgeVideoClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	private final String url;

	final TrainingKnowledgeActivity2 activity;

	KnowledgeVideoClickListener(TrainingKnowledgeActivity2 act, PopupWindow popup, String loc) {
		activity = act;
		popupWindow = popup;
		url = loc;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		Intent intentcourse = new Intent();
		intentcourse.setClass(activity, TrainingMediaActivity.class);
		// selectedNode must be non-null when the click arrives, since its current value becomes
		// the "knowledge" extra.
		intentcourse.putExtra("knowledge", activity.selectedNode.getCurrent());
		intentcourse.putExtra("questionVideo", activity.questionVideo);
		intentcourse.putExtra("url", url);
		activity.startActivity(intentcourse);
	}

}
