/*
 * Starts an update check the user asked for. It shows MyActivity's waiting overlay and sets
 * pendingFlag, so that AppUpdateListener later hides the overlay and reports an up-to-date result.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class CheckUpdateClickListener implements View.OnClickListener {

    private final MyActivity activity;

    CheckUpdateClickListener(MyActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.waitingLayout.setVisibility(View.VISIBLE);
        activity.pendingFlag = true;
        UmengUpdateAgent.setDeltaUpdate(true);
        UmengUpdateAgent.forceUpdate(activity);

    }
}
