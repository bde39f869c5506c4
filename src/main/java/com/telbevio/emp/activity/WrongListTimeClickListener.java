/*
 * OK button of the wrong-list date dialog. timeType says whether the picked day becomes beginDate
 * or endDate, and the formatted value is also shown in the matching view.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;
import com.telbevio.emp.utils.Logger;

import java.util.Calendar;

class WrongListTimeClickListener implements View.OnClickListener {
    final MyWrongListActivity activity;
    private final int timeType;

    WrongListTimeClickListener(MyWrongListActivity activity, int timeType) {
        this.activity = activity;
        this.timeType = timeType;
    }

    @Override
    public void onClick(View v) {
        Calendar selected = this.activity.confirmDialog
                .getCalendar(R.id.timePicker1);

        // A start date is pinned to 00:00:00 of the picked day.
        selected.set(Calendar.HOUR_OF_DAY, 0);
        selected.set(Calendar.MINUTE, 0);
        selected.set(Calendar.SECOND, 0);

        if (this.timeType == R.string.ctbri_search_start_time) {
            this.activity.beginDate = MyWrongListActivity
                    .formatDate(selected);
            this.activity.startTimeView.setText(this.activity.beginDate);
        } else {
            // The end date re-reads the picker and is pinned to 23:59:59, so a range ending on the
            // 5th includes all of that day.
            selected = this.activity.confirmDialog
                    .getCalendar(R.id.timePicker1);

            selected.set(Calendar.HOUR_OF_DAY, 23);
            selected.set(Calendar.MINUTE, 59);
            selected.set(Calendar.SECOND, 59);

            this.activity.endDate = MyWrongListActivity
                    .formatDate(selected);

            this.activity.endTimeView.setText(this.activity.endDate);
        }

        Logger.log("startTime>>" + this.activity.beginDate);

        this.activity.confirmDialog.dismiss();
    }
}
