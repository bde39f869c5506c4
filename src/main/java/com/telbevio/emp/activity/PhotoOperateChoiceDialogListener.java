package com.telbevio.emp.activity;

import android.content.DialogInterface;

class PhotoOperateChoiceDialogListener implements
		DialogInterface.OnClickListener {
	final PhotoOperateActivity activity;
	private final int firstOption;
	private final int secondOption;

	PhotoOperateChoiceDialogListener(PhotoOperateActivity activity,
			int firstOption, int secondOption) {
		this.activity = activity;
		this.firstOption = firstOption;
		this.secondOption = secondOption;
	}

	/**
	 * Item 0 captures with firstOption, and item 1 picks with secondOption. The dialog closes
	 * whichever item is chosen.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.activity.captureImage(firstOption);
			break;
		case 1:
			this.activity.pickImage(secondOption);
			break;
		default:
			break;
		}

		dialog.dismiss();
	}
}
