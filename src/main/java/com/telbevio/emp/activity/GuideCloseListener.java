/*
 * Close button on the last help guide page, which reaches the activity through the pager adapter
 * and finishes it.
 */
package com.telbevio.emp.activity;

import android.view.View;

class GuideCloseListener implements View.OnClickListener {

	final HelpGuidePagerAdapter adapter;

	GuideCloseListener(HelpGuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.finish();
	}

}
