/*
 * Moves to the next question when the next button is tapped.
 */
package com.telbevio.emp.activity;

import android.view.View;

class NextQuestionClickListener implements View.OnClickListener {

	final KnowledgeProblemActivity activity;

	NextQuestionClickListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// answered is reset so that OptionTouchListener accepts a new choice, except on screens
		// opened with fromOther set.
		if (!this.activity.fromOther) {
			this.activity.answered = false;
		}

		// For the wrong-topic list, any playing audio is stopped and both flags are cleared, the
		// index is advanced, and the options are cleared and reloaded by loadCodePractise.
		// Otherwise nextQuestion does the work.
		if (this.activity.fromWrongTopic) {
			if ((this.activity.player != null) && (this.activity.player.isPlaying())) {
				this.activity.player.stop();
				this.activity.audioStopped = false;
				this.activity.audioPlaying = false;
			}

			this.activity.waitLayout.setVisibility(View.VISIBLE);
			this.activity.answerLayout.setVisibility(View.GONE);
			this.activity.index += 1;
			this.activity.approximateLayout.removeAllViews();
			this.activity.loadCodePractise();
		} else {
			this.activity.nextQuestion();
		}
	}
}
