/*
 * Submit button of RegisterActivity: an empty phone, code or password stops here with a toast;
 * otherwise register runs.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

class RegisterSubmitClickListener implements View.OnClickListener {
    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    final RegisterActivity activity;

    /**
     * Checks phone, code, then password, each trimmed. Only the first empty field is reported, and
     * nothing is sent.
     */
    public void onClick(View view) {
        // The trim matches the one RegisterActivity uses when sending, so a field of only spaces
        // counts as empty and is never submitted.
        if(this.activity.phoneEdit.getEditableText().toString().trim().equals("")) {
            Toast.makeText(this.activity, "请输入手机号！", 1000).show();
        }else if("".equals(this.activity.codeEdit.getEditableText().toString().trim())) {
            Toast.makeText(this.activity, "请输入验证码！", 1000).show();
        }else if("".equals(this.activity.passwordEdit.getEditableText().toString().trim())) {
            Toast.makeText(this.activity, "请输入密码！", 1000).show();
        }else {
            // The waiting overlay shows before registration starts.
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
            this.activity.register();
        }

    }
}
