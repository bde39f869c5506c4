/*
 * Select-all toggle for the wrong-question list; it acts only on MyWrongListActivity's adapter.
 */
package com.telbevio.emp.activity;

import android.view.View;

class WrongListSelectAllClickListener implements View.OnClickListener {
	final MyWrongListActivity activity;

	WrongListSelectAllClickListener(MyWrongListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Flips between all selected and none; does nothing until the adapter exists.
	 */
	public void onClick(View v) {
		if (activity.adapter == null) {
			return;
		}

		activity.adapter.setAllSelected(!activity.adapter.isAllSelected());
		// Redraws the rows so their marks match the new all or none state.
		activity.adapter.notifyDataSetChanged();
	}
}
