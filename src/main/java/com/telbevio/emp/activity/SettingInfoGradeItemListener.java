/*
 * Applies a grade tapped in the grade dialog, unless the activity was started with fromUpdate set
 * to true. The Gradeinfo comes from the clicked view's tag, and its code, name and id are copied
 * into UserSession. A stage is derived from the name, and name, code, id and stage are saved
 * through PrefsUtils. The grade button's label is then updated, and a change of grade also resets
 * the book choice before the dialog closes.
 */
package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Gradeinfo;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class SettingInfoGradeItemListener implements View.OnClickListener {

	final SettingInfoActivity activity;

	SettingInfoGradeItemListener(SettingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.getIntent().getBooleanExtra("fromUpdate", false)) {
			UserSession.getInstance().selectedGrade = (Gradeinfo) v.getTag();
			UserSession.getInstance().gradeCode = UserSession.getInstance().selectedGrade.getCode();
			UserSession.getInstance().gradeName = UserSession.getInstance().selectedGrade.getGradeName();
			UserSession.getInstance().gradeId = UserSession.getInstance().selectedGrade.getId();
			// The stage comes from the first matching substring in this order: 年级 gives 小学, 初
			// gives 初中, 高 gives 高中. A name matching none of them leaves stageName as it was, and
			// that earlier value is what gets saved.
			if (UserSession.getInstance().gradeName.contains("年级")) {
				UserSession.getInstance().stageName = "小学";
			} else if (UserSession.getInstance().gradeName.contains("初")) {
				UserSession.getInstance().stageName = "初中";
			} else if (UserSession.getInstance().gradeName.contains("高")) {
				UserSession.getInstance().stageName = "高中";
			}

			Map<String, String> maps = new HashMap<String, String>();
			maps.put("GradeName", UserSession.getInstance().selectedGrade.getGradeName());
			maps.put("GradeCode", UserSession.getInstance().selectedGrade.getCode());
			maps.put("GradeId", UserSession.getInstance().selectedGrade.getId());
			maps.put("stage", UserSession.getInstance().stageName);
			PrefsUtils.saveSettings(activity, maps);
			if (UserSession.getInstance().selectedGrade != null
					&& !TextUtils.isEmpty(UserSession.getInstance().selectedGrade.getGradeName())) {

				TextView settinginfo_grade_tv = (TextView) activity.gradeButton
						.findViewById(R.id.settinginfo_grade_tv);
				settinginfo_grade_tv.setText(UserSession.getInstance().gradeName);

			}
			// A different grade becomes the new gradeFilter and refreshes the book list. It also
			// clears bookCode and resets the book label, so a book chosen under the old grade does
			// not stay selected. Picking the current grade again keeps the book.
			if (!UserSession.getInstance().gradeCode.equals(activity.gradeFilter)) {
				activity.gradeFilter = UserSession.getInstance().gradeCode;
				activity.refreshBookList();
				UserSession.getInstance().bookCode = "";
				TextView settinginfo_book_tv = (TextView) activity.bookButton
						.findViewById(R.id.settinginfo_book_tv);
				settinginfo_book_tv.setText("选择");
			}

			activity.gradeDialog.dismiss();
		}
	}

}
