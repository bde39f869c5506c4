/*
 * Dialog button listener that, once the user confirms, sends the delete request with the
 * activity's delete parameters. The codes 2 and 3 match the delete-reply cases of
 * DeleteAnswerMessageHandler.
 */
package com.telbevio.emp.activity;

import android.content.DialogInterface;

class DeleteAnswerConfirmListener implements DialogInterface.OnClickListener {
	final DeleteAnswerActivity activity;

	DeleteAnswerConfirmListener(DeleteAnswerActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface needDlg, int which) {
		activity.requestData("http://api.example/yx-api/question/deleteQuetionsCount",
				activity.buildDeleteParameter(), 2, 3);
	}
}
