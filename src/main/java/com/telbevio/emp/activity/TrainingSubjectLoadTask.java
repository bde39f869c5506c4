/*
 * Loads the subject list off the main thread with the activity's loadSubjectCache. Then, on the
 * main thread, it either picks the current subject from the cache or asks the server for the list.
 * The chosen subject goes into UserSession and the subject label, and its index is kept in
 * preferences under subjectIndex.
 */
package com.telbevio.emp.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class TrainingSubjectLoadTask extends AsyncTask<Void, Void, Void> {
	final TrainingActivity activity;
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
	 */
	boolean loaded = false;

	TrainingSubjectLoadTask(final TrainingActivity activitySource) {
		activity = activitySource;
	}

	@Override
	protected Void doInBackground(Void... params) {
		loaded = activity.loadSubjectCache();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (loaded) {
			activity.waitingLayout.setVisibility(View.GONE);
			// A saved subjectIndex within the list picks that subject; otherwise the first is saved.
			String saved = PrefsUtils.getSetting(activity, "subjectIndex");
			if (!TextUtils.isEmpty(saved)) {
				int index = Integer.parseInt(saved);
				// For example, with 3 subjects a saved "2" picks the third, while a saved "5"
				// falls back to the first and rewrites the index as "0". Only this in-range path
				// also sets defaultSubject.
				if (index < activity.subjects.size()) {
					activity.defaultSubject = activity.subjects.get(index);
					UserSession.getInstance().currentSubject = activity.defaultSubject;
					activity.subjectText.setText(UserSession.getInstance().currentSubject.getSubjectName());
				} else {
					// With an empty list, nothing is chosen or saved.
					if (activity.subjects.size() > 0) {
						UserSession.getInstance().currentSubject = activity.subjects.get(0);
						activity.subjectText.setText(UserSession.getInstance().currentSubject.getSubjectName());
						Map<String, String> map = new HashMap<String, String>();
						map.put("subjectIndex", "0");
						PrefsUtils.saveSettings(activity, map);
					}
				}
			} else {
				if (activity.subjects.size() > 0) {
					UserSession.getInstance().currentSubject = activity.subjects.get(0);
					activity.subjectText.setText(UserSession.getInstance().currentSubject.getSubjectName());
					Map<String, String> map = new HashMap<String, String>();
					map.put("subjectIndex", "0");
					PrefsUtils.saveSettings(activity, map);
				}
			}
		} else {
			// No cached subjects, request them from the server
			// The 2 and 1 passed here match TrainingHandler's training info and server error
			// cases.
			HttpSender.send(activity, "http://www.app.example/yx-api/single/subjectAll", activity.trainingHandler, 2, 1, null);
		}
	}
}
