/*
 * Applies the grade stored as the clicked view's tag and updates both grade labels. Only when its
 * code differs from the activity's gradeCode is the book label reset and the book list refiltered.
 * The grade dialog then always closes.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.domain.Gradeinfo;

/**
 * "年级"选择监听
 */
class GradeSelectClickListener implements View.OnClickListener {
    final UpdateUserinfoActivity activity;

    GradeSelectClickListener(UpdateUserinfoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // A view with no tag leaves selectedGrade null, so only the dialog is dismissed.
        activity.selectedGrade = (Gradeinfo) v.getTag();
        if (activity.selectedGrade != null) {
            activity.gradeTv.setText("学年:" + activity.selectedGrade.getGradeName());
            activity.headGradeTv.setText("学年:" + activity.selectedGrade.getGradeName());
            // gradeCode must already be non-null, and picking the same grade again keeps the
            // chosen book.
            if (!activity.gradeCode.equals(activity.selectedGrade.getCode())) {
                activity.gradeCode = activity.selectedGrade.getCode();
                // 当学年发生变化时，将教材恢复为初值
                activity.bookTv.setText("教材：");
                activity.filterBooksByGrade();
            }
        }
        activity.gradeDialog.dismiss();
    }
}
