/*
 * Loads the current grade's subjects in the background into three parallel structures on
 * EditWrongProblemActivity: the name list titleList, the name-to-Subjectinfo map subjectMap, and
 * the array subjectNames. Afterwards it builds, but does not show, an AlertDialog that lists those
 * names and reports picks to SubjectSelectListener. A picked index is valid for both subjectNames
 * and titleList because both hold the same names in the same order.
 */
package com.telbevio.emp.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.SubjectDao;
import com.telbevio.emp.domain.Subjectinfo;

import java.util.List;

class LoadSubjectsTask extends AsyncTask<Void, Void, Void> {

    final EditWrongProblemActivity activity;

    LoadSubjectsTask(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.waitingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadSubjects(params);
    }
    
    @SuppressWarnings("unchecked")
	protected Void loadSubjects(Void... params) {
    	List<Subjectinfo> allSubjects=new SubjectDao(activity).getAllSubjects();
    	for(int i=0;i<allSubjects.size();i++){
    		// titleList is not cleared here, so names pile up if the task runs more than once. In
    		// subjectMap, a repeated name keeps the last subject found.
    		if(allSubjects.get(i).getGradeCode().contains(UserSession.getInstance().gradeCode)){
    			activity.titleList.add(allSubjects.get(i).getSubjectName());
    			activity.subjectMap.put(allSubjects.get(i).getSubjectName(), allSubjects.get(i));
    		}
    	}
		// The array is always allocated, even when it is empty. With no matching subjects, the
		// dialog is still built but has no items.
		activity.subjectNames=new String[activity.titleList.size()];
    	for(int i=0;i<activity.titleList.size();i++){
    		activity.subjectNames[i]=activity.titleList.get(i);
    	}
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        buildSubjectDialog(result);
    }

    protected void buildSubjectDialog(Void result) {
        if (activity.subjectNames != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("选择学科");
            builder.setItems(activity.subjectNames, new SubjectSelectListener(this));
            activity.alertDialog = builder.create();
        }

        activity.waitingLayout.setVisibility(View.GONE);
    }
}
