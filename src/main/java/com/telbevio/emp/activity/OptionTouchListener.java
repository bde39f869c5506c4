/*
 * Turns a touch on an answer option row into a submitted answer. A press highlights the row until
 * an answer exists, and a drag clears the highlight. A release marks the question answered,
 * disables every row in approximateLayout, colours the chosen row by correctness and submits the
 * key. It then fills the answer panel with the correct key, the chosen key and the analysis.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Option;
import com.telbevio.emp.domain.PractiseKnowledge;
import com.telbevio.emp.utils.Logger;

class OptionTouchListener implements View.OnTouchListener {

	final KnowledgeProblemActivity activity;
	private final LinearLayout layout;
	/**
	 * When this is 1, the option index is the row's child position minus one. Otherwise it equals
	 * the child position.
	 */
	private final int index;

	OptionTouchListener(KnowledgeProblemActivity activity, LinearLayout layout,
						int index) {
		this.activity = activity;
		this.layout = layout;
		this.index = index;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				view.setBackgroundColor(this.activity.getResources().getColor(
						R.color.ctbri_translate));

				Logger.log("onTouchEvent ACTION_MOVE");
				break;

			case MotionEvent.ACTION_UP:
				this.activity.answered = true;
				this.activity.answerLayout.setVisibility(View.VISIBLE);

				for (int i = 0; i < this.activity.approximateLayout
						.getChildCount(); i++) {
					View selectedView = this.activity.approximateLayout
							.getChildAt(i);

					selectedView.setClickable(false);

					// The touched row is matched by view id, so option rows need distinct ids.
					// Example: with index 1 and the row as the third child (i = 2), option 1 is
					// chosen.
					if (selectedView.getId() == this.layout.getId()) {
						if (this.index == 1) {
							this.activity.selectedIndex = (i - 1);
						} else {
							this.activity.selectedIndex = i;
						}

						// submit answer...
						String answer = this.activity.knowledgeList
								.get(this.activity.index).getAnswer();
						Option option = this.activity.knowledgeList
								.get(this.activity.index).getOption().get(
								this.activity.selectedIndex);
						String selectedKey = option.getOptionKey();
						String correctFlag = null;

						// correctFlag 1 marks a correct answer and 2 a wrong one for submitAnswer.
						if (answer.equals(selectedKey)) {
							correctFlag = "1";

							view.setBackgroundColor(this.activity
									.getResources().getColor(
											R.color.ctbri_main0130));
						} else {
							correctFlag = "2";

							view.setBackgroundColor(this.activity
									.getResources().getColor(
											R.color.ctbri_sub01_30));
						}

						this.activity.waitLayout.setVisibility(View.VISIBLE);

						this.activity.submitAnswer(correctFlag, selectedKey);
					}

					// doneFlags is updated only when the screen was not opened with fromOther, and
					// ExitClickListener reads it to skip the exit prompt.
					if (!this.activity.fromOther) {
						this.activity.doneFlags[this.activity.index] = true;
					}

					String audioUrl = this.activity.knowledgeList
							.get(this.activity.index).getAudio();
					// The expert audio control is shown only when the question has an audio URL
					// that is neither empty nor the literal null.
					if ((TextUtils.isEmpty(audioUrl))
							|| ("null".equals(audioUrl))) {
						this.activity.expertLayout.setVisibility(View.GONE);
					} else {
						this.activity.expertLayout.setVisibility(View.VISIBLE);
					}
				}

				// Reads the selectedIndex set in the loop above. If no row matched, it keeps its
				// previous value.
				PractiseKnowledge knowledge = this.activity.knowledgeList
						.get(this.activity.index);
				Option option = knowledge.getOption().get(
						this.activity.selectedIndex);
				this.activity.rightChoseTv.setText(knowledge.getAnswer());
				this.activity.selectValueTv.setText(option.getOptionKey());

				if (knowledge.getAnswer().equals(option.getOptionKey())) {
					this.activity.selectValueTv.setTextColor(this.activity
							.getResources().getColor(R.color.ctbri_main01));
				} else {
					this.activity.selectValueTv.setTextColor(this.activity
							.getResources().getColor(R.color.ctbri_sub01));
				}

				// Old analysis views are removed first so that analyses do not stack, and
				// exceptions while building the new one are swallowed.
				try {
					this.activity.analysisLayout.removeAllViews();

					this.activity.addOptionViews(knowledge.getAnalyze(), 2,
							this.activity.analysisLayout);
				} catch (Exception e) {
				}
				break;

			case MotionEvent.ACTION_DOWN:
				// After an answer, ACTION_DOWN returns false, so this listener gets no further
				// events from that gesture and cannot submit again.
				if (!this.activity.answered) {
					this.layout.setBackgroundColor(this.activity
							.getResources().getColor(R.color.ctbri_gray02));
				} else {
					return false;
				}
		}

		// Consuming the other events keeps the MOVE and UP events of the gesture coming to this
		// listener.
		return true;
	}
}
