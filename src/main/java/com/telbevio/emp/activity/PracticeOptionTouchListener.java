/*
 * Touch filter for one option row of PracticeProblemActivity, tied to a fixed question index.
 */
package com.telbevio.emp.activity;

import android.view.MotionEvent;
import android.view.View;

class PracticeOptionTouchListener implements View.OnTouchListener {

	final PracticeProblemActivity activity;

	private final int problemIndex;

	PracticeOptionTouchListener(PracticeProblemActivity activity, int problemIndex) {
		this.activity = activity;
		// problemIndex must stay a valid index into activity.questions for as long as the row
		// exists.
		this.problemIndex = problemIndex;
	}

	/**
	 * Returning true consumes the touch, so options of an answered question ignore clicks.
	 * Returning false keeps normal handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 如果题已被作答，屏蔽掉默认的点击响应事件
		return activity.questions.get(problemIndex).isDo();
	}
}
