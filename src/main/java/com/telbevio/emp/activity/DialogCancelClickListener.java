/*
 * Dismisses MyActivity's shared info dialog. It reaches the activity through the
 * LogoutClickListener that installed this listener on the cancel button.
 */
package com.telbevio.emp.activity;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final LogoutClickListener owner;

    DialogCancelClickListener(LogoutClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.infoDialog.cancel();
    }
}
