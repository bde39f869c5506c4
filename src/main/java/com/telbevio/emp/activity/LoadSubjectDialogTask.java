/*
 * Loads the current grade's subjects from the local database in the background, then builds a
 * single-choice subject dialog for EditWrongProblemActivity. onPreExecute shows the waiting
 * layout, doInBackground refills activity.subjects, and onPostExecute builds activity.dialog over
 * a SubjectAdapter and hides the waiting layout. The dialog is built here but not shown;
 * ShowSubjectDialogClickListener shows it.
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

class LoadSubjectDialogTask extends AsyncTask<Void, Void, Void> {

    final EditWrongProblemActivity activity;

    LoadSubjectDialogTask(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.waitingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadSubjectList(params);
    }
    
    @SuppressWarnings("unchecked")
	protected Void loadSubjectList(Void... params) {

    	// Clearing first means a second run replaces the list instead of adding duplicates.
    	activity.subjects.clear();
        List<Subjectinfo> allSubjects=new SubjectDao(activity).getAllSubjects();
        for(int i=0;i<allSubjects.size();i++){
        	// Matching is by substring: a subject is kept when its grade code text contains the
        	// user's grade code anywhere.
        	if(allSubjects.get(i).getGradeCode().contains(UserSession.getInstance().gradeCode)){
        		activity.subjects.add(allSubjects.get(i));
        	}
        }
    
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        buildSubjectDialog(result);
    }
    /**
     * 生成科目单选框
     * @param result
     */
    protected void buildSubjectDialog(Void result) {
    	// The dialog is stored on the activity, so each run replaces the dialog from the run
    	// before.
    	activity.dialog = new Dialog(activity, R.style.ctbri_setting_dialog_style);
		activity.dialog.setContentView(R.layout.ctbri_setting_subject_dialog);
		((TextView) activity.dialog.findViewById(R.id.setting_book_title_tv)).setText("选择科目");
		activity.subjectList = (ListView) activity.dialog.findViewById(R.id.setting_booklist_lv);
		activity.subjectAdapter = new SubjectAdapter(activity.context,new SubjectPickListener(this));	
		activity.subjectAdapter.setSubjects(activity.subjects);
		activity.subjectList.setAdapter(activity.subjectAdapter);

        // The waiting layout is hidden only after the adapter is attached.
        activity.waitingLayout.setVisibility(View.GONE);
    }
}
