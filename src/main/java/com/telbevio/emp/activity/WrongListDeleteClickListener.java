/*
 * Drives the list's delete mode with one title button, across three cases. Outside delete mode, a
 * click enters it. Inside it with nothing selected, a click leaves the mode, clears the selections
 * and restores the full questions list. With a selection, a click opens the confirm dialog, whose
 * cancel and confirm listeners reach the activity through this listener.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class WrongListDeleteClickListener implements View.OnClickListener {
	final MyWrongListActivity activity;

	WrongListDeleteClickListener(MyWrongListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Clicks that arrive before the adapter exists are ignored.
		if (activity.adapter == null) {
			return;
		}
		if (!activity.deleteMode) {
			activity.titleRightButton.setText("完成");
			activity.dateLayout.setVisibility(View.INVISIBLE);
			activity.deleteAllButton.setVisibility(View.VISIBLE);
			// deleteMode acts as the edit-mode flag here; it is toggled rather than set, so the two
			// branches must alternate.
			activity.deleteMode = !activity.deleteMode;
			activity.adapter.setDeleteMode(activity.deleteMode);
			activity.adapter.notifyDataSetChanged();

		} else {
			if (activity.adapter.getSelected().size() == 0) {
				activity.titleRightButton.setText("删除");
				activity.dateLayout.setVisibility(View.VISIBLE);
				activity.deleteAllButton.setVisibility(View.GONE);
				activity.deleteMode = !activity.deleteMode;
				activity.adapter.setDeleteMode(activity.deleteMode);
				activity.adapter.setAllSelected(false);
				activity.adapter.setQuestions(activity.questions);
				activity.adapter.notifyDataSetChanged();

			} else {
				activity.infoContentView.setText("确定删除被选错题吗？");
				// Fresh listeners are attached each time the dialog opens, replacing any from an
				// earlier open.
				activity.infoDialog.findViewById(R.id.infodialog_cancle_rl)
						.setOnClickListener(new WrongListDeleteCancelClickListener(this));
				activity.infoDialog.findViewById(R.id.infodialog_ok_rl)
						.setOnClickListener(new WrongListDeleteConfirmClickListener(this));
				activity.infoDialog.show();
			}
		}
	}
}
