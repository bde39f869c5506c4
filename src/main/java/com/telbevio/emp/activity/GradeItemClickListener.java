/*
 * Applies a tapped grade. It moves the highlight, copies the grade's code, name and id into
 * UserSession, and derives the school stage. It then persists all four values to preferences and
 * fetches that grade's books only when the grade actually changed.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

class GradeItemClickListener implements AdapterView.OnItemClickListener {
    final SettingGradeInfoActivity activity;

    GradeItemClickListener(SettingGradeInfoActivity activity) { this.activity = activity; }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is called before selectedPosition is updated so the adapter can clear the
        // previously highlighted row.
        this.activity.gradeAdapter.updateSelection(this.activity.selectedPosition, position);
        this.activity.selectedPosition = position;
        UserSession.getInstance().selectedGrade = this.activity.gradeList.get(position);
        UserSession.getInstance().gradeCode = UserSession.getInstance().selectedGrade.getCode();
        UserSession.getInstance().gradeName = UserSession.getInstance().selectedGrade.getGradeName();
        UserSession.getInstance().gradeId = UserSession.getInstance().selectedGrade.getId();
        // Derive the school stage from the grade name
        if(UserSession.getInstance().gradeName.contains("年级")) {
            UserSession.getInstance().stageName = "小学";
        }else if(UserSession.getInstance().gradeName.contains("初")) {
            UserSession.getInstance().stageName = "初中";
        }else if(UserSession.getInstance().gradeName.contains("高")) {
            UserSession.getInstance().stageName = "高中";
        }

        Map<String, String> map = new HashMap<>();
        map.put("GradeName", UserSession.getInstance().selectedGrade.getGradeName());
        map.put("GradeCode", UserSession.getInstance().selectedGrade.getCode());
        map.put("GradeId", UserSession.getInstance().selectedGrade.getId());
        map.put("stage", UserSession.getInstance().stageName);
        PrefsUtils.saveSettings(this.activity, map);
        // Tapping the grade that is already current skips the reload. currentGradeCode is updated
        // first, so a repeat tap on the new grade also skips it.
        if(!UserSession.getInstance().gradeCode.equals(this.activity.currentGradeCode)) {
            this.activity.currentGradeCode = UserSession.getInstance().gradeCode;
            this.activity.requestBooksForGrade();
        }

    }
}
