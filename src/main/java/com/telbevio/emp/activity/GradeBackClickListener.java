/*
 * A click simply finishes SettingGradeInfoActivity. The grade already picked remains in
 * UserSession and in preferences.
 */
package com.telbevio.emp.activity;

import android.view.View;

class GradeBackClickListener implements View.OnClickListener {
    final SettingGradeInfoActivity activity;

    GradeBackClickListener(SettingGradeInfoActivity activity) { this.activity = activity; }

    public void onClick(View view) {
        this.activity.finish();
    }
}
