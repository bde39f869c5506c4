/*
 * Toggles the password field between masked and plain text. It tracks the current mode in the
 * activity's passwordVisible flag and swaps the toggle icon to match.
 */
package com.telbevio.emp.activity;

import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.telbevio.emp.R;

class PasswordToggleListener implements View.OnClickListener {
    final RegisterActivity activity;

    PasswordToggleListener(RegisterActivity activity) { this.activity = activity; }

    public void onClick(View view) {
        Editable editable;
        // passwordVisible must match the field's current input type, because it alone decides
        // which branch runs.
        if(!this.activity.passwordVisible) {
            // 145: text | visible password
            this.activity.passwordEdit.setInputType(145);
            editable = this.activity.passwordEdit.getText();
            // Puts the cursor after the last character so typing resumes at the end; for example,
            // a text of length 6 gives position 6.
            Selection.setSelection(editable, editable.length());
            this.activity.passwordToggle.setImageResource(R.drawable.login_xianshi);
            this.activity.passwordVisible = true;
        }else {
            // 129: text | password
            this.activity.passwordEdit.setInputType(129);
            editable = this.activity.passwordEdit.getText();
            Selection.setSelection(editable, editable.length());
            this.activity.passwordToggle.setImageResource(R.drawable.login_yanjing);
            this.activity.passwordVisible = false;
        }

    }
}
