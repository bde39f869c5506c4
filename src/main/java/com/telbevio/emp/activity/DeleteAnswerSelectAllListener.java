/*
 * Click listener that flips the activity's selectAll flag and passes the new value to the
 * adapter's selectAll, so successive clicks alternate between true and false.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.utils.Logger;

class DeleteAnswerSelectAllListener implements View.OnClickListener {
	final DeleteAnswerActivity activity;

	DeleteAnswerSelectAllListener(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.selectAll = !activity.selectAll;
		Logger.log("isSelectAll>>" + activity.selectAll);
		Logger.log("deleteCode.size>>" + DeleteAnswerActivity.selectedCodes.size());
		activity.adapter.selectAll(activity.selectAll);
	}
}
