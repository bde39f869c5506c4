/*
 * Consumes clicks without any effect, keeping a reference to the TrainingMediaActivity it was
 * built with.
 */
package com.telbevio.emp.activity;

import android.view.View;

/**
 * 不做任何处理的点击监听
 */
class EmptyClickListener implements View.OnClickListener {

	final TrainingMediaActivity activity;

	EmptyClickListener(TrainingMediaActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
	}

}
