/*
 * Subject popup handler for TrainingKnowledgeActivity2; the list it is given decides which subject
 * each position means.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.adapter.SubjectSelectListener;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On a subject pick, it closes the popup, shows the subject name and saves the position as
 * "subjectIndex". It then makes that subject current and reloads the tree. position must index
 * into subjects.
 */
class TrainingKnowledge2SubjectSelectListener implements SubjectSelectListener {

	final TrainingKnowledgeActivity2 activity;
	TrainingKnowledge2SubjectSelectListener(final TrainingKnowledgeActivity2 activity, final List subjects) {
		this.activity = activity;
		this.subjects = subjects;
	}

	private final List subjects;

	@Override
	public void onItemSelected(int position) {
		activity.categoryPopup.dismiss();
		// The title shows the picked name at once, before the reload finishes.
		activity.titleLeftText.setText(((Subjectinfo)subjects.get(position)).getSubjectName());
		Map<String, String> map = new HashMap<String, String>();
		// The index is stored as a decimal string, for example position 2 becomes "2".
		map.put("subjectIndex", new StringBuilder(String.valueOf(position)).toString());
		PrefsUtils.saveSettings(activity, map);
		
      	// Set before fetchKnowledge runs; the tree loader reads the subject code from the session,
      	// not from this list.
      	UserSession.getInstance().currentSubject = (Subjectinfo) subjects.get(position);
        // The waiting layout stays up until a load path hides it; the cached tree path does so
        // when it finishes building.
        activity.waitingLayout.setVisibility(View.VISIBLE);
       	activity.fetchKnowledge();
	}

}
