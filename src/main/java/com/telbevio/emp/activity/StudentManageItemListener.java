package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the next screen for a tapped class. When activity.fromCount is set it opens CountActivity
 * with a fromCount extra; otherwise it opens StudentsActivity. Before the launch, the entry's
 * extra and value are stored on the activity as selectedName and selectedId, so the activity keeps
 * the last chosen class after the new screen opens.
 */
class StudentManageItemListener implements AdapterView.OnItemClickListener {

	final StudentManageActivity activity;

	StudentManageItemListener(StudentManageActivity studentmanageactivity) {
		activity = studentmanageactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		if (activity.fromCount) {
			intent = new Intent(activity.context, CountActivity.class);
			intent.putExtra("fromCount", true);
		} else {
			intent = new Intent(activity.context, StudentsActivity.class);
		}
		activity.selectedName = activity.classList.get(position).getExtra();
		activity.selectedId = activity.classList.get(position).getValue();
		// classesid gets the entry's value (selectedId) and classesname gets its extra
		// (selectedName).
		intent.putExtra("classesid", activity.selectedId);
		intent.putExtra("classesname", activity.selectedName);
		activity.startActivity(intent);
	}

}
