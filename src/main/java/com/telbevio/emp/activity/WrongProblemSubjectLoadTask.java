/*
 * Loads the subjects for the user's grade from the local database in the background, then builds
 * the subject picker dialog on the UI thread. onPreExecute empties the activity's list and shows
 * the waiting overlay, doInBackground fills the list, and onPostExecute connects the list to a new
 * dialog whose selections go to WrongProblemSubjectSelectListener.
 */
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
		List<Subjectinfo> allSubjects = new SubjectDao(activity).getAllSubjects();
		for (int i = 0; i < allSubjects.size(); i++) {
			// This is a substring match: a session gradeCode of "07" keeps a subject whose grade
			// codes read "07,08".
			if(allSubjects.get(i).getGradeCode().contains(UserSession.getInstance().gradeCode))
			{activity.subjects.add(allSubjects.get(i));}
		}
		return null;
	}

	protected void onPreExecute() {
		activity.subjects.clear();
		activity.waitingLayout.setVisibility(View.VISIBLE);
	}

	protected void onPostExecute(Void result) {
		// A new dialog and adapter are built on every run and replace any earlier ones on the
		// activity.
		activity.subjectDialog = new Dialog(activity,
				R.style.ctbri_setting_dialog_style);
		activity.subjectDialog.setContentView(R.layout.ctbri_setting_subject_dialog);
		((TextView) activity.subjectDialog
				.findViewById(R.id.setting_book_title_tv)).setText("选择科目");
		activity.listView = (ListView) activity.subjectDialog
				.findViewById(R.id.setting_booklist_lv);
		activity.adapter = new SubjectAdapter(activity.context, new WrongProblemSubjectSelectListener(this));
		activity.adapter.setSubjects(activity.subjects);
		activity.listView.setAdapter(activity.adapter);
		activity.waitingLayout.setVisibility(View.GONE);
	}

}
