package com.telbevio.emp.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.adapter.SubjectAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.SubjectDao;
import com.telbevio.emp.domain.Subjectinfo;

import java.util.List;

class WrongProblemSubjectLoadTask extends AsyncTask<Void, Void, Void> {
	
	final WrongProblemActivity activity;
	
	WrongProblemSubjectLoadTask(WrongProblemActivity activity){
		this.activity = activity;
	}

	protected Void doInBackground(Void... params) {
		List<Subjectinfo> subjects2 = new SubjectDao(activity).getAllSubjects();
		for (int i = 0; i < subjects2.size(); i++) {
			if(subjects2.get(i).getGradeCode().contains(UserSession.getInstance().gradeCode))
			{activity.subjects.add(subjects2.get(i));}
		}
		return null;
	}

	protected void onPreExecute() {
		activity.subjects.clear();
		activity.waitingLayout.setVisibility(View.VISIBLE);
	}

	protected void onPostExecute(Void result) {
		activity.hintDialog = new Dialog(activity,
				R.style.ctbri_setting_dialog_style);
		activity.hintDialog.setContentView(R.layout.ctbri_setting_subject_dialog);
		TextView titleTV = (TextView) activity.hintDialog
				.findViewById(R.id.setting_book_title_tv);
		titleTV.setText("选择科目");
		activity.listView = (ListView) activity.hintDialog
				.findViewById(R.id.setting_booklist_lv);
		activity.adapter = new SubjectAdapter(activity.context, new WrongProblemSubjectSelectListener(this));
		activity.adapter.setSubjects(activity.subjects);
		activity.listView.setAdapter(activity.adapter);
		activity.waitingLayout.setVisibility(View.GONE);
	}

}
