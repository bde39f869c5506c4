/*
 * Opens the activity's book dialog only once gradeFilter is neither empty nor null, so a book is
 * always picked after a grade; otherwise it shows a long toast instead.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

class SettingInfoBookClickListener implements View.OnClickListener {

	final SettingInfoActivity activity;

	SettingInfoBookClickListener(SettingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!"".equals(activity.gradeFilter) && activity.gradeFilter != null) {
			activity.bookDialog.show();
		} else {
			Toast.makeText(activity, "请先选择学年！", Toast.LENGTH_LONG).show();
		}
	}

}
