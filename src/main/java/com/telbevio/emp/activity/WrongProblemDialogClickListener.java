/*
 * Handles a choice in an image-source dialog: item 0 calls captureImage and item 1 calls
 * pickImage, each with the request code given at construction.
 */
package com.telbevio.emp.activity;

import android.content.DialogInterface;

class WrongProblemDialogClickListener implements DialogInterface.OnClickListener {
	
	final WrongProblemActivity activity;
	private final int captureCode;
	private final int pickCode;
	
	WrongProblemDialogClickListener(WrongProblemActivity activity, int captureCode, int pickCode){
		this.activity = activity;
		this.captureCode = captureCode;
		this.pickCode = pickCode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.captureImage(captureCode);
			break;
			
		case 1:
			activity.pickImage(pickCode);
			break;

		default:
			break;
		}
		// The dialog is dismissed for every item, including indexes other than 0 and 1.
		dialog.dismiss();
	}

}
