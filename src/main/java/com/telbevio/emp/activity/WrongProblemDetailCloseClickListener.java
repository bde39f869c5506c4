/*
 * Closes the wrong-problem detail screen by finishing its activity on click.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WrongProblemDetailCloseClickListener implements OnClickListener {
	
	final WrongProblemDetailActivity activity;
	
	WrongProblemDetailCloseClickListener(WrongProblemDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
