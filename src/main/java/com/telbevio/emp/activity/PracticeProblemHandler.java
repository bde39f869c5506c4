/*
 * Processes the practice exam's replies and countdown on the main thread, switching on msg.what.
 * What 0 loads the exam detail and schedules timerTask every second. What 3 lowers startTime by
 * one second and submits the exam when it runs out. What 2 is the submit reply: it returns myScore
 * to the caller and starts PracticeResultsActivity. What 4, 5 and 6 handle the collection list,
 * collect and cancel-collect replies. Every case except 3 first hides the waiting layout.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.DateUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

class PracticeProblemHandler extends Handler {

	final PracticeProblemActivity activity;

	PracticeProblemHandler(PracticeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 取具体试卷信息
		case 0:
			activity.waitingLayout.setVisibility(View.GONE);
			String result = (String) msg.obj;
			JSONObject json;
			try {
				json = new JSONObject(result);
				String state = json.optString("state");
				// Any state other than "0" shows the server message and closes the screen,
				// returning before the countdown is set up.
				if (state.equals("0")) {
					activity.parseExamDetail(result);
				} else {
					Toast.makeText(activity.context,
							json.optString("msg"),
							Toast.LENGTH_LONG).show();
					activity.finish();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// An unreadable reply is shown as a server error and starts no countdown.
				Toast.makeText(activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
				return;
			}

			// Converts minutes to milliseconds, e.g. examTime 30 gives 1,800,000.
			activity.startTime = activity.examTime * 60 * 1000;
			// Timer.schedule makes the first run one second after the call and repeats every
			// second after that.
			activity.timer.schedule(activity.timerTask, 1000, 1000);
			break;
		// After a connection failure, only a toast is shown; no countdown is started.
		case 1:
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(
					activity.context,
					R.string.ctbri_connect_server_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			activity.waitingLayout.setVisibility(View.GONE);
			String strResult = (String) msg.obj;
			JSONObject jsonResult;
			try {
				jsonResult = new JSONObject(strResult);
				String state = jsonResult.optString("state");
				if (state.equals("0")) {
					// 数据提交成功，设置结果码
					Intent intent = new Intent();
					// myScore is the sum OptionClickListener raises by the question's
					// score on each correct answer.
					intent.putExtra("myScore",
							new StringBuilder(String
									.valueOf(activity.myScore)).toString());
					// Result code 1 with myScore goes to the activity that started this one for a
					// result.
					activity.setResult(1, intent);
					intent = new Intent(activity,
							PracticeResultsActivity.class);

					intent.putExtra("problems",
							(Serializable) activity.questions);
					intent.putExtra("questionStoreCodes",
							(Serializable) activity.collectedQuestions);
					intent.putExtra("totalScore",
							new StringBuilder(String
									.valueOf(activity.totalScore)).toString());
					intent.putExtra("myScore",
							new StringBuilder(String
									.valueOf(activity.myScore)).toString());
					// myCt is wrongCount, which OptionClickListener raises only on wrong answers.
					intent.putExtra("myCt", new StringBuilder(String
							.valueOf(activity.wrongCount)).toString());

					// exam_num is the unanswered count and do_exam_num the answered count. For
					// example, 20 questions with 5 unanswered give "5" and "15".
					intent.putExtra("exam_num", new StringBuilder(String
							.valueOf(activity.questionCount)).toString());
					intent.putExtra(
							"do_exam_num",
							new StringBuilder(String
									.valueOf(activity.questions.size()
											- activity.questionCount))
									.toString());

					activity.startActivity(intent);

					// The screen finishes right after starting the results screen.
					activity.finish();
				} else {
					Toast.makeText(activity.context,
							jsonResult.optString("msg"),
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 3:
			activity.startTime -= 1000;

			// Once startTime reaches zero or below, the timer and its task are cancelled before
			// submitting, so no further countdown runs are scheduled.
			if (activity.startTime <= 0) {
				activity.timer.cancel();
				activity.timerTask.cancel();
				activity.waitingLayout.setVisibility(View.VISIBLE);
				activity.submitExam();
			}

			activity.rightTitleText.setText(DateUtils
					.formatTime(activity.startTime));
			break;
		case 4:
			activity.waitingLayout.setVisibility(View.GONE);
			String strCollectList = (String) msg.obj;
			JSONObject jsonCollectList;
			try {
				jsonCollectList = new JSONObject(strCollectList);
				String state = jsonCollectList.optString("state");
				// In cases 4, 5 and 6, only state "-1" is an error, and its message is shown only
				// when StoragePaths.offlineMode is true. Any other state is treated as success,
				// including a missing one, which optString reads as "".
				if (state.equals("-1")) {
					// 处理错误
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context,
								jsonCollectList.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} else {
					activity.handleCollectList(strCollectList);
					// cancelPending is set by CollectToggleListener when uncollecting. Clearing it
					// before cancelCollect means only this list reply triggers the cancel for the
					// current question.
					if (activity.cancelPending) {
						activity.cancelPending = false;
						activity.waitingLayout.setVisibility(View.VISIBLE);
						// The cancel uses the collection entry at currentIndex, the page
						// ProblemPageChangeListener last selected, passing its code and question
						// code.
						activity.cancelCollect(activity.collectedQuestions.get(
								activity.currentIndex).getCode(),
								activity.collectedQuestions.get(
										activity.currentIndex)
										.getQuestionCode());
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			activity.waitingLayout.setVisibility(View.GONE);
			String strCollect = (String) msg.obj;
			JSONObject jsonCollect;
			try {
				jsonCollect = new JSONObject(strCollect);
				String state = jsonCollect.optString("state");
				if (state.equals("-1")) {
					// 处理错误
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context,
								jsonCollect.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} else {
					// The collect reply is applied by the activity; it arrives here as case 5.
					activity.handleCollectResult(strCollect);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 6:
			activity.waitingLayout.setVisibility(View.GONE);
			String strCancel = (String) msg.obj;
			JSONObject jsonCancel;
			try {
				jsonCancel = new JSONObject(strCancel);
				String state = jsonCancel.optString("state");
				if (state.equals("-1")) {
					// 处理错误
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context,
								jsonCancel.optString("msg"),
								Toast.LENGTH_LONG).show();
					}
				} else {
					// The cancel-collect reply is applied by the activity; it arrives here as case
					// 6.
					activity.handleCancelCollectResult(strCancel);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}
}
