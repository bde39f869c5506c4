/*
 * Maps teacher menu rows by position. Row 0 opens StudentManageActivity, row 1 opens it with a
 * fromCount extra of true, and row 2 opens HelpGuideActivity with fromHelp set to "3". Any other
 * position starts nothing.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class TeacherItemListener implements AdapterView.OnItemClickListener {

	final TeacherActivity activity;

	TeacherItemListener(TeacherActivity teacheractivity) {
		activity = teacheractivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(activity.context, StudentManageActivity.class);
			activity.startActivity(intent);
			break;
		// 报表统计
		case 1:
			intent.setClass(activity.context, StudentManageActivity.class);
			intent.putExtra("fromCount", true);
			activity.startActivity(intent);
			break;
		case 2:
			intent.putExtra("fromHelp", "3");
			intent.setClass(activity.context, HelpGuideActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

}
