/*
 * Click listener whose onClick does nothing. It keeps the activity reference but never uses it.
 */
package com.telbevio.emp.activity;

import android.view.View;

class InfoDetailEmptyListener implements View.OnClickListener {
	
	final InfoDetailActivity activity;
	
	InfoDetailEmptyListener(InfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
