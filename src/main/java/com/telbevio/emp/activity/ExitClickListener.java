/*
 * Handles the exit button of the practice screen. When the current question has been answered, the
 * screen closes at once. Otherwise the shared info dialog asks for confirmation, and its cancel
 * and OK buttons are wired to listeners that reach the activity through this object.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class ExitClickListener implements View.OnClickListener {

	final KnowledgeProblemActivity activity;

	ExitClickListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// With no doneFlags array, or an empty one, the tap does nothing.
		if ((this.activity.doneFlags != null)
				&& (this.activity.doneFlags.length > 0)) {
			if (!this.activity.doneFlags[this.activity.index]) {

				this.activity.infoContentTv.setText("当前练习题没有解答!\n是否退出?");

				this.activity.infoDialog
						.findViewById(R.id.infodialog_cancle_rl)
						.setOnClickListener(new ExitDialogCancelListener(this));

				this.activity.infoDialog
						.findViewById(R.id.infodialog_ok_rl)
						.setOnClickListener(new ExitDialogConfirmListener(this));
				this.activity.infoDialog.show();
			} else {
				this.activity.finish();
			}
		}
	}
}
