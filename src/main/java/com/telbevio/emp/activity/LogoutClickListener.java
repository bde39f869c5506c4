/*
 * Turns MyActivity's shared info dialog into a logout confirmation. It sets the message, binds the
 * cancel and OK buttons to listeners that reach the activity through this object, and shows the
 * dialog.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class LogoutClickListener implements View.OnClickListener {
    final MyActivity activity;

    LogoutClickListener(MyActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.infoContentView.setText("确定退出当前用户吗？");
        activity.infoDialog.findViewById(R.id.infodialog_cancle_rl).setOnClickListener(
                new DialogCancelClickListener(this));

        activity.infoDialog.findViewById(R.id.infodialog_ok_rl).setOnClickListener(
                new LogoutConfirmClickListener(this));
        activity.infoDialog.show();
    }
}
