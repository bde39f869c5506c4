/*
 * Runs the training tab: the user picks a subject from a dropdown under the title, and the
 * practice, knowledge and exam point screens open through click listeners. onCreate builds the
 * title bar and sets refreshRequired, so onStart shows the waiting layout and starts
 * TrainingSubjectLoadTask. loadSubjectCache reads subjects from the local table, and
 * parseTrainingInfo replaces them from a server reply and chooses the current subject. When the
 * session has no user info, onStart also asks the server for it with the saved userId. Back
 * presses go through closeWithAnimation, which exits only on a second press within one second.
 */
package com.telbevio.emp.activity;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.SubjectPairAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.SubjectDao;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步辅导: the training tab. The subject chosen here is the session's currentSubject, read by
 * practice, knowledge training and exam points.
 */
public class TrainingActivity extends BaseActivity {
	/**
	 * Set when the grade changes (UpdateUserinfoActivity); onStart clears it and reloads the
	 * subjects.
	 */
	public static boolean refreshRequired = true;
	/**
	 * Covers the screen while subjects load; onStart makes it visible.
	 */
	RelativeLayout waitingLayout;
	View titleLayout;
	View contentView;
	TextView subjectText;
	PopupWindow subjectDialog;
	/**
	 * Every loaded subject, across all grades; loadSubjectCache refills this list in place, while
	 * parseTrainingInfo swaps in a new list object.
	 */
	List<Subjectinfo> subjects = new ArrayList<Subjectinfo>();
	Subjectinfo defaultSubject;
	/**
	 * The msec value of the last back press that showed the toast; 0 means no press is recorded
	 * yet.
	 */
	int lastBackTime;

	/**
	 * Receives server replies, including the user info reply requested by requestUserInfo.
	 */
	Handler trainingHandler = new Handler(new TrainingHandler(this));

	/**
	 * Shows the subject popup under the title: subjects of the session grade, two per row.
	 */
	void showSubjectPopup(int width, int height) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ctbri_popupwindow_category, null);
		ListView listView = (ListView) layout.findViewById(R.id.rootcategory);
		List<Subjectinfo> gradeSubjects = new ArrayList<Subjectinfo>();
		for (Subjectinfo s : subjects) {
			// Matches by substring of the subject's grade code, so a subject coded "7,8,9" is kept
			// for session grade "8".
			if (s.getGradeCode().contains(UserSession.getInstance().gradeCode)) {
				gradeSubjects.add(s);
			}
		}
		SubjectPairAdapter adapter = new SubjectPairAdapter(this, (ArrayList<Subjectinfo>) gradeSubjects);
		adapter.setListener(new TrainingSubjectSelectListener(this, gradeSubjects));
		listView.setAdapter(adapter);
		subjectDialog = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background is set so that touches outside the popup and the back key can close it.
		subjectDialog.setBackgroundDrawable(new BitmapDrawable());
		// Anchored below the title bar, shifted 5 px right and 1 px down.
		subjectDialog.showAsDropDown(titleLayout, 5, 1);
	}

	void showBlockedDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.ctbri_activity_training_blocked)
				.setPositiveButton(R.string.ctbri_confirm_ok, null).setCancelable(true).show();
	}

	@Override
	protected void closeWithAnimation(int msec) {
		// Example: a press at 5000 stores 5000 and toasts; a press at 5600 is 600 later and exits;
		// a press at 6200 instead is 1200 later, so it toasts again and stores 6200.
		if (lastBackTime == 0 || msec - lastBackTime > 1000) {
			lastBackTime = msec;
			Toast.makeText(context, "再按一次退出！", 600).show();
		} else {
			UserSession.getInstance().exit();
		}
	}

	void requestUserInfo(String userId) {
		ArrayList<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
		datas.add(new BasicNameValuePair("userId", userId));
		datas.add(new BasicNameValuePair("logintype", "1"));
		HttpSender.send(this, "http://www.api.example/yx-api/user/getUserInfo", trainingHandler, 3, 1, datas);
	}

	/**
	 * Returns true when the local table holds subjects; subjects is then refilled in place.
	 */
	boolean loadSubjectCache() {
		List<Subjectinfo> allSubjects = new SubjectDao(this).getAllSubjects();
		if (allSubjects != null && allSubjects.size() > 0) {
			subjects.clear();
			subjects.addAll(allSubjects);
			return true;
		}
		return false;
	}

	/**
	 * "msg" holds the subject array. It replaces the local table, and the saved subjectIndex (or
	 * the first subject) becomes current.
	 */
	void parseTrainingInfo(String json) throws JSONException {
		Logger.log("json>>" + json);
		subjects = JSON.parseArray(new JSONObject(json).optString("msg"), Subjectinfo.class);
		SubjectDao dao = new SubjectDao(this);
		// The table is emptied before inserting, so it ends up holding exactly this reply's
		// subjects.
		dao.clearSubjects();
		for (Subjectinfo s : subjects) {
			dao.insertSubject(s.getId(), s.getCode(), s.getCreateAt(), s.getUpdate_at(), s.getCreate_author(), s.getSubjectName(), s.getGradeCode(), s.getVersion());
		}
		String index = PrefsUtils.getSetting(this, "subjectIndex");
		// A saved index past the end falls to the next branch: with "5" saved and 3 subjects, the
		// first subject is used and "0" is saved.
		if (!TextUtils.isEmpty(index) && Integer.parseInt(index) < subjects.size()) {
			defaultSubject = subjects.get(Integer.parseInt(index));
		} else if (subjects.size() > 0) {
			defaultSubject = subjects.get(0);
			Map<String, String> datas = new HashMap<String, String>();
			datas.put("subjectIndex", "0");
			PrefsUtils.saveSettings(this, datas);
		} else {
			// With no subjects, the session subject and the title text stay as they were.
			return;
		}
		UserSession.getInstance().currentSubject = defaultSubject;
		subjectText.setText(defaultSubject.getSubjectName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_training);
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText(R.string.ctbri_activity_training_title);
		titleLayout.findViewById(R.id.title_left_tv_right_iv).setVisibility(View.VISIBLE);
		subjectText = (TextView) titleLayout.findViewById(R.id.title_left_tv);
		subjectText.setVisibility(View.VISIBLE);
		subjectText.setText(R.string.ctbri_activity_training_subject_title);
		contentView = findViewById(R.id.activity_training_rl);
		findViewById(R.id.title_left_rl).setOnClickListener(new TrainingSubjectPopupClickListener(this));
		findViewById(R.id.training_practice_rl).setOnClickListener(new TrainingPracticeClickListener(this));
		findViewById(R.id.training_knowledge_rl).setOnClickListener(new TrainingKnowledgeClickListener(this));
		findViewById(R.id.training_exampoint_rl).setOnClickListener(new TrainingExamPointClickListener(this));
		// Reset here so that every new instance loads subjects in its first onStart, even if an
		// earlier instance cleared the flag.
		refreshRequired = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is cleared before the task starts, so a later onStart does not start a second
		// load.
		if (refreshRequired) {
			refreshRequired = false;
			waitingLayout.setVisibility(View.VISIBLE);
			new TrainingSubjectLoadTask(this).execute();
		}
		if (UserSession.getInstance().userInfo == null) {
			requestUserInfo(PrefsUtils.getSetting(this, "userId"));
		}
	}
}
