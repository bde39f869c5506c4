package com.telbevio.emp.activity;

import android.content.DialogInterface;

class PhotoOperateChoiceDialogListener implements
		DialogInterface.OnClickListener {
	final PhotoOperateActivity activity;
	private final int captureCode;
	private final int pickCode;

	PhotoOperateChoiceDialogListener(PhotoOperateActivity activity,
			int captureCode, int pickCode) {
		this.activity = activity;
		this.captureCode = captureCode;
		this.pickCode = pickCode;
	}

	/**
	 * Item 0 captures with captureCode, and item 1 picks with pickCode. The dialog closes
	 * whichever item is chosen.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.activity.captureImage(captureCode);
			break;
		case 1:
			this.activity.pickImage(pickCode);
			break;
		default:
			break;
		}

		dialog.dismiss();
	}
}
