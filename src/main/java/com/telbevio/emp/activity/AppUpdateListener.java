/*
 * Reacts to the result of an update check started for MyActivity. It first hides the activity's
 * waiting overlay, then picks a reaction by status: it shows the agent's update dialog, shows a
 * toast, or does nothing for any other value.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class AppUpdateListener implements UmengUpdateListener{

    private final MyActivity activity;

    AppUpdateListener(MyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
        activity.waitingLayout.setVisibility(View.GONE);
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(activity.context, updateResponse);
                break;
            case 1: // has no update
                // The up-to-date toast appears only while pendingFlag is set, and
                // CheckUpdateClickListener is what sets it. Clearing the flag keeps any later
                // check that ends with no update silent.
                if(activity.pendingFlag){
                    activity.pendingFlag = false;
                    Toast.makeText(activity.context, "已是最新版本！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: // none wifi
                Toast.makeText(activity.context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
                        .show();
                break;
            case 3: // time out
                Toast.makeText(activity.context, "超时", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
