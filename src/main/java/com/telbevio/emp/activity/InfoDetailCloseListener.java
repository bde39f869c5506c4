/*
 * Click handler that closes the info detail screen by finishing its activity.
 */
package com.telbevio.emp.activity;

import android.view.View;

class InfoDetailCloseListener implements View.OnClickListener {
	
	final InfoDetailActivity activity;

	InfoDetailCloseListener(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
