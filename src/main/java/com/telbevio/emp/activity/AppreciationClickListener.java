/*
 * Adds one to the number shown in the activity's appreciation label on each click, with no other
 * effect.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.TextView;

import com.telbevio.emp.R;

/**
 * 赞 监听
 */
class AppreciationClickListener implements View.OnClickListener {

	final TrainingMediaActivity activity;

	AppreciationClickListener(TrainingMediaActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) activity.appreciationLayout.findViewById(R.id.appreciation_tv);
		// The label text must parse as a long, so "41" becomes "42", while empty or non-numeric
		// text makes parseLong throw.
		long count = Long.parseLong(tv.getText().toString()) + 1;
		tv.setText(count + "");
	}

}
