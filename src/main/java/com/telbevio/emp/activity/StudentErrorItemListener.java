package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.domain.Question;

/**
 * Opens TopicDetailByUrlActivity for a tapped question, passing its question id, isTeacher as true
 * and the activity's className. Positions are shifted by one before indexing questions, so
 * position 1 maps to questions.get(0).
 */
class StudentErrorItemListener implements AdapterView.OnItemClickListener {

	final StudentErrorActivity activity;

	StudentErrorItemListener(StudentErrorActivity erroractivity) {
		activity = erroractivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Question question = activity.questions.get(position - 1);
		Intent intent = new Intent(activity.context, TopicDetailByUrlActivity.class);
		intent.putExtra("questionid", question.getQuestionId());
		intent.putExtra("isTeacher", true);
		intent.putExtra("classesname", activity.className);
		activity.context.startActivity(intent);

	}

}
