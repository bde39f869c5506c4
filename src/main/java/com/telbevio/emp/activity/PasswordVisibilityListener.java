/*
 * Toggle that switches the reset password field between plain and masked text, swaps the eye icon,
 * and tracks the mode in the activity's passwordVisible flag.
 */
package com.telbevio.emp.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;

import com.telbevio.emp.R;

class PasswordVisibilityListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;

	PasswordVisibilityListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each branch places the cursor after the last character once the input type changes. For
		// example, it lands at 8 for an 8-character password.
		if (!activity.passwordVisible) {
			activity.passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			Editable editable = activity.passwordEdit.getText();
			Selection.setSelection(editable, editable.length());
			activity.passwordToggle.setImageResource(R.drawable.login_xianshi);
			activity.passwordVisible = true;
		} else {
			activity.passwordEdit
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			Editable editable = activity.passwordEdit.getText();
			Selection.setSelection(editable, editable.length());
			activity.passwordToggle.setImageResource(R.drawable.login_yanjing);
			activity.passwordVisible = false;
		}
	}

}
