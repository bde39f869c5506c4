/*
 * Loads the subject list through activity.loadSubjectsLocal off the UI thread, then on the UI
 * thread picks the current subject, shows its name in the title and calls fetchKnowledge. When the
 * local load fails, it requests all subjects from the server with activity.handler and the codes 2
 * and 1. TrainingKnowledge2Handler's case 2 parses that reply and calls fetchKnowledge itself.
 */
package com.telbevio.emp.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class SubjectInitTask extends AsyncTask<Void, Void, Void> {

	final TrainingKnowledgeActivity2 activity;
	SubjectInitTask(TrainingKnowledgeActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * Set from loadSubjectsLocal's result and read only in onPostExecute, which runs after
	 * doInBackground has finished.
	 */
	boolean success = false;

	@Override
	protected Void doInBackground(final Void... params) {
		success = activity.loadSubjectsLocal();
		return null;
	}
	
    @Override
    protected void onPostExecute(final Void result) {
    	if(success){
			// A saved subjectIndex within the list picks that subject; otherwise the first is saved.
			// With no subjects, currentSubject stays as it was, yet fetchKnowledge still runs.
			String saved = PrefsUtils.getSetting(activity, "subjectIndex");
			if(!TextUtils.isEmpty(saved)){
				// A stored value that is not a decimal integer makes parseInt throw
				// NumberFormatException here.
				int index = Integer.parseInt(saved);
				if(index<activity.subjects.size()){
					// Only this branch also sets activity.subject; the first-subject fallbacks
					// change the session alone.
					activity.subject = activity.subjects.get(index);
					UserSession.getInstance().currentSubject = activity.subject;
		    		activity.titleLeftText.setText(UserSession.getInstance().currentSubject.getSubjectName());
		        }else if(activity.subjects.size()>0){
		        	UserSession.getInstance().currentSubject = activity.subjects.get(0);
		    		activity.titleLeftText.setText(UserSession.getInstance().currentSubject.getSubjectName());
		        	Map<String, String> map = new HashMap<String, String>();
					map.put("subjectIndex", "0");
					PrefsUtils.saveSettings(activity, map);
		        }
			}else{
				if(activity.subjects.size()>0) {
					UserSession.getInstance().currentSubject = activity.subjects.get(0);
					activity.titleLeftText.setText(UserSession.getInstance().currentSubject.getSubjectName());
					Map<String, String> map = new HashMap<String, String>();
					map.put("subjectIndex", "0");
					PrefsUtils.saveSettings(activity, map);
				}
			}
			activity.fetchKnowledge();
    	}else{
    		HttpSender.send(activity, "http://www.app-server.example/yx-api/single/subjectAll", activity.handler, 2, 1, null);
    	}
    }
}
