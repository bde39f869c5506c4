/*
 * Shows the activity's grade dialog on click; the chosen grade is applied by a separate item
 * listener.
 */
package com.telbevio.emp.activity;

import android.view.View;

class SettingInfoGradeDialogListener implements View.OnClickListener {

	final SettingInfoActivity activity;

	SettingInfoGradeDialogListener(SettingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gradeDialog.show();
	}

}
