/*
 * Applies a subject picked in the subject dialog: closes the dialog, shows the subject's name,
 * saves pos under subjectIndex for TrainingSubjectLoadTask to restore, and makes it UserSession's
 * current subject.
 */
package com.telbevio.emp.activity;

import com.telbevio.emp.adapter.SubjectSelectListener;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class TrainingSubjectSelectListener implements SubjectSelectListener {
	final TrainingActivity activity;
	/**
	 * Raw list of Subjectinfo items indexed by dialog position; each get is cast to Subjectinfo.
	 */
	private final List subjects;

	TrainingSubjectSelectListener(final TrainingActivity activitySource, final List subjectsRef) {
		activity = activitySource;
		subjects = subjectsRef;
	}

	@Override
	public void onItemSelected(int pos) {
		activity.subjectDialog.dismiss();
		activity.subjectText.setText(((Subjectinfo) subjects.get(pos)).getSubjectName());
		Map<String, String> map = new HashMap<String, String>();
		map.put("subjectIndex", pos + "");
		PrefsUtils.saveSettings(activity, map);
		UserSession.getInstance().currentSubject = ((Subjectinfo) subjects.get(pos));
	}
}
