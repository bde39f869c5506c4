package com.telbevio.emp.activity;

import android.view.View;

/**
 * Opens the grade picker dialog held by the settings activity.
 */
class SettingInfoGradeDialogListener implements View.OnClickListener {

	final SettingInfoActivity activity;

	SettingInfoGradeDialogListener(SettingInfoActivity settinginfoactivity) {
		activity = settinginfoactivity;
	}

	@Override
	public void onClick(View v) {
		activity.gradeDialog.show();
	}

}
