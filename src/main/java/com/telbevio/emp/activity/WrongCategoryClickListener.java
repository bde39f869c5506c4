/*
 * Click on one subject tab of MyWrongListActivity. When the tab differs from the selected one, it
 * moves the highlight, resets paging, the date filter and the question list, and asks for that
 * subject's list. Tapping the already selected tab does nothing.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.TextView;

import com.telbevio.emp.R;

class WrongCategoryClickListener implements View.OnClickListener {
    final WrongListCategoryTask task;
    private final int index;

    WrongCategoryClickListener(WrongListCategoryTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The new tab gets the main colour and its text_v marker; the old one returns to grey with
        // text_v2 shown.
        if (this.task.activity.selectedSubjectIndex != this.index) {
            ((TextView) this.task.activity.subjectLayout
                    .getChildAt(this.index)
                    .findViewById(R.id.text_category01)).setTextColor(this.task.activity.getResources().getColor(
                    R.color.ctbri_main01));
            this.task.activity.subjectLayout.getChildAt(this.index)
                    .findViewById(R.id.text_v).setVisibility(View.VISIBLE);
            this.task.activity.subjectLayout.getChildAt(this.index)
                    .findViewById(R.id.text_v2).setVisibility(View.GONE);

            ((TextView) this.task.activity.subjectLayout
                    .getChildAt(this.task.activity.selectedSubjectIndex)
                    .findViewById(R.id.text_category01)).setTextColor(this.task.activity.getResources().getColor(
                    R.color.ctbri_gray01));
            this.task.activity.subjectLayout
                    .getChildAt(this.task.activity.selectedSubjectIndex)
                    .findViewById(R.id.text_v).setVisibility(View.GONE);
            this.task.activity.subjectLayout
                    .getChildAt(this.task.activity.selectedSubjectIndex)
                    .findViewById(R.id.text_v2).setVisibility(View.VISIBLE);

            // selectedSubjectIndex is updated only after the old tab was restyled, because the
            // restyling above reads it.
            this.task.activity.selectedSubjectIndex = this.index;
            // Switching subject drops the date filter, the paging offset, the loaded questions and
            // the delete selections, then sets refreshMode before requesting the list again.
            this.task.activity.dateFilterOn = false;
            this.task.activity.startIndex = 0;
            this.task.activity.questions.clear();
            this.task.activity.waitingLayout.setVisibility(View.VISIBLE);

            if (this.task.activity.adapter != null) {
                this.task.activity.adapter.getSelected().clear();
            }
            this.task.activity.refreshMode = true;

            this.task.activity.requestQuestionList();
        }
    }
}
