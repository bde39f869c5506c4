/*
 * Builds the subject tab row of MyWrongListActivity. doInBackground fills activity.subjects with a
 * leading entry named "全部", followed by the subjects whose grade code contains the session's grade
 * code. onPostExecute inflates one tab per subject, each with a WrongCategoryClickListener for its
 * index, then highlights tab 0 and requests the question list. A tab's child index equals its
 * subjects index, which the click listener relies on.
 */
package com.telbevio.emp.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.SubjectDao;
import com.telbevio.emp.domain.Subjectinfo;

import java.util.List;

class WrongListCategoryTask extends AsyncTask<Void, Void, Void> {
    final MyWrongListActivity activity;

    WrongListCategoryTask(MyWrongListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        this.activity.waitingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The database read happens off the main thread; only the view work waits for
        // onPostExecute.
        List<Subjectinfo> list = new SubjectDao(this.activity)
                .getAllSubjects();
        // The entry added first stays at index 0, the tab highlighted at start.
        Subjectinfo info = new Subjectinfo();
        info.setSubjectName("全部");
        this.activity.subjects.add(info);
        for (int i = 0; i < list.size(); i++) {
            // contains is a substring test on the grade code string, not an equality check.
            if (list.get(i).getGradeCode()
                    .contains(UserSession.getInstance().gradeCode)) {

                this.activity.subjects.add(list.get(i));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        this.activity.waitingLayout.setVisibility(View.GONE);
        int screenWidth = this.activity.getScreenSize()[0];

        for (int i = 0; i < this.activity.subjects.size(); i++) {
            View view = View.inflate(this.activity,
                    R.layout.ctbri_activity_category_level01item, null);

            ((TextView) view.findViewById(R.id.text_category01))
                    .setText(this.activity.subjects.get(i).getSubjectName());
            view.setOnClickListener(new WrongCategoryClickListener(this, i));

            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Up to five tabs share the screen width equally, e.g. 1080 px over 4 tabs gives 270
            // each; with more tabs, each gets a fixed 90 dp.
            if (this.activity.subjects.size() <= 5) {
                parms.width = screenWidth / this.activity.subjects.size();

            } else {
                parms.width = this.activity.dpToPx(this.activity, 90.0F);
            }
            parms.height = this.activity.dpToPx(this.activity, 40.0F);

            this.activity.subjectLayout.addView(view, parms);
        }
        ((TextView) this.activity.subjectLayout
                .getChildAt(0).findViewById(R.id.text_category01)).setTextColor(this.activity.getResources().getColor(
                R.color.ctbri_main01));
        // Tab 0 gets the selected styling here because no click has happened yet.
        this.activity.subjectLayout.getChildAt(0).findViewById(R.id.text_v)
                .setVisibility(View.VISIBLE);
        this.activity.subjectLayout.getChildAt(0).findViewById(R.id.text_v2)
                .setVisibility(View.GONE);
        this.activity.waitingLayout.setVisibility(View.VISIBLE);
        this.activity.requestQuestionList();
    }
}
