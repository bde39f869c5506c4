/*
 * Checks the new user name typed in the name dialog and submits it.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class UpdateUserinfoSubmitClickListener implements OnClickListener {
	
	final UpdateUserinfoActivity activity;
	
	UpdateUserinfoSubmitClickListener(UpdateUserinfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.newName = activity.usernameEdit.getEditableText().toString().trim();
		// The name is trimmed first, so input of only spaces counts as empty and is refused with a
		// toast.
		if (activity.newName.isEmpty()) {
			Toast.makeText(activity, "请输入用户名！", Toast.LENGTH_LONG).show();
		} else {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.updateLoginName(activity.newName);
			// The dialog is dismissed only after a valid name is sent, so an empty entry leaves it
			// open for correction.
			activity.usernameDialog.dismiss();
		}
	}

}
