/*
 * Adds one to the number shown in the activity's criticism label on each click, the same way the
 * appreciation counter does.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.TextView;

import com.telbevio.emp.R;

/**
 * 踩 监听
 */
class CriticismClickListener implements View.OnClickListener {

	final TrainingMediaActivity activity;

	CriticismClickListener(TrainingMediaActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) activity.criticismLayout.findViewById(R.id.criticism_tv);
		// Text that is not a plain long, such as an empty label, makes parseLong throw.
		long count = Long.parseLong(tv.getText().toString()) + 1;
		tv.setText(count + "");
	}

}
