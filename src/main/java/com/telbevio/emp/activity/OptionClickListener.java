/*
 * Records the user's answer to a question when they tap an option. The tapped option's key is
 * compared with the optionKey passed in, and the result is written into the activity's results.
 * The question is then marked done, so later taps on it change nothing. After that, the listener
 * either moves the pager to the next question or, on the last page, asks whether to submit. The
 * counters it updates (questionCount, myScore, wrongCount) and the question flags it sets are the
 * same shared activity state that PracticeProblemHandler reads when the submit reply arrives.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Option;

import java.util.List;

/**
 * 答案选项点击事件
 */
class OptionClickListener implements View.OnClickListener {

	final PracticeProblemActivity activity;

	private final int problemIndex;
	private final int optionIndex;
	private final List options;
	private final String optionKey;

	OptionClickListener(PracticeProblemActivity activity,
			int problemIndex, List options, int optionIndex, String optionKey) {
		this.activity = activity;
		this.problemIndex = problemIndex;
		this.options = options;
		this.optionIndex = optionIndex;
		this.optionKey = optionKey;
	}

	@Override
	public void onClick(View v) {
		// Each question changes the counters at most once, because a question already marked done
		// returns here before anything is touched.
		if (activity.questions.get(problemIndex).isDo()) {
			return;
		}

		// questionCount counts the questions still unanswered. For example, 10 questions with 3
		// answered leaves 7, which is the number the prompt below reports.
		activity.questionCount -= 1;

		String answerKey = ((Option) options.get(optionIndex))
				.getOptionKey();

		// optionKey is the key this listener was built with; answerKey is the key of the option at
		// optionIndex, which is also what gets stored as the user's answer.
		if (optionKey.equals(answerKey)) {
			// 回答正确
			v.setBackgroundColor(activity.getResources()
					.getColor(R.color.ctbri_main0130));
			// myScore accumulates the score of each correctly answered question.
			activity.myScore += activity.scores
					.get(problemIndex);
			activity.results.get(problemIndex).setRight(
					"true");
			activity.results.get(problemIndex).setMyAnswer(
					answerKey);
		} else {
			// 回答错误
			v.setBackgroundColor(activity.getResources()
					.getColor(
							R.color.ctbri_sub01_30));
			activity.results.get(problemIndex).setRight(
					"false");
			activity.results.get(problemIndex).setMyAnswer(
					answerKey);
			// wrongCount counts wrong answers only.
			activity.wrongCount += 1;
		}
		activity.questions.get(problemIndex).setDo(true);
		activity.questions.get(problemIndex).setSelactAnswer(
				answerKey);
		activity.questions.get(problemIndex).setSelectAnswerIndex(
				optionIndex);

		// Only a tap on the last page can open the submit prompt; a tap on any earlier page just
		// moves to the next question.
		if (problemIndex + 1 < activity.questions.size()) {
			activity.pager.setCurrentItem(problemIndex + 1);
		} else {
			// If questions were skipped on earlier pages, questionCount is still above zero here,
			// and the prompt asks to submit anyway.
			if (activity.questionCount > 0) {
				activity.infoContent.setText("您还有 "
						+ activity.questionCount
						+ " 道题未作答，是否交卷?");
				// infoDialog is shared with PracticeSubmitClickListener, so its buttons are rebound
				// before every show.
				activity.infoDialog
						.findViewById(R.id.infodialog_cancle_rl)
						.setOnClickListener(
								new UnansweredDialogCancelListener(this));

				activity.infoDialog
						.findViewById(R.id.infodialog_ok_rl)
						.setOnClickListener(
								new UnansweredDialogConfirmListener(this));

				activity.infoDialog.show();
			} else {
				// 已做完
				activity.infoContent.setText("已做完，是否交卷？");
				activity.infoDialog
						.findViewById(R.id.infodialog_cancle_rl)
						.setOnClickListener(
								new FinishedDialogCancelListener(this));

				activity.infoDialog
						.findViewById(R.id.infodialog_ok_rl)
						.setOnClickListener(
								new FinishedDialogConfirmListener(this));

				activity.infoDialog.show();
			}
		}
		// Refreshes the popup question list so it shows the newly answered state, whichever branch
		// ran above.
		activity.questionPopup
				.updateQuestions(activity.questions);
	}
}
