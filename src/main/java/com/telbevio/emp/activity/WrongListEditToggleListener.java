package com.telbevio.emp.activity;

import android.view.View;

class WrongListEditToggleListener implements View.OnClickListener {
	final MyWrongListActivity activity;

	WrongListEditToggleListener(MyWrongListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Flips between all selected and none; does nothing until the adapter exists.
	 */
	public void onClick(View v) {
		if (activity.adapter == null) {
			return;
		}

		boolean mode = activity.adapter.isAllSelected();
		activity.adapter.setAllSelected(!mode);
		activity.adapter.notifyDataSetChanged();
	}
}
