package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.emp.bean.ClassEntry;

class StudentManageItemListener implements AdapterView.OnItemClickListener {

	final StudentManageActivity activity;

	StudentManageItemListener(StudentManageActivity studentmanageactivity) {
		activity = studentmanageactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// With fromCount set, the tap opens the count screen instead of the student list, and the
		// flag is passed on.
		if (activity.fromCount) {
			intent = new Intent(activity.context, CountActivity.class);
			intent.putExtra("fromCount", true);
		} else {
			intent = new Intent(activity.context, StudentsActivity.class);
		}
		activity.selectedId = ((ClassEntry) activity.classList.get(position)).getExtra();
		activity.selectedName = ((ClassEntry) activity.classList.get(position)).getValue();
		// The keys are crossed: classesid gets the entry's value (selectedName) and classesname
		// gets its extra (selectedId).
		intent.putExtra("classesid", activity.selectedName);
		intent.putExtra("classesname", activity.selectedId);
		activity.startActivity(intent);
	}

}
