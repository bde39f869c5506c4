/*
 * Toggles one question's checked state when its checkbox is tapped. It keeps the question's change
 * flag and the adapter's selected list in step, then requests a redraw so the checkbox image
 * updates.
 */
package com.telbevio.emp.adapter;

import android.view.View;

import com.telbevio.emp.domain.Question;

class QuestionCheckListener implements View.OnClickListener {

	final QuestionAdapter adapter;
	private final Question question;
	QuestionCheckListener(QuestionAdapter adapter, Question question) {
		this.adapter = adapter;
		this.question = question;
	}

	@Override
	public void onClick(View v) {
		if (question.isChange()) {
			//勾中变成不勾选
			question.setChange(false);
			adapter.selected.remove(question);
		} else {
			//不勾选的勾中
			question.setChange(true);
			adapter.selected.add(question);
		}
		adapter.notifyDataSetChanged();
	}
}
