/*
 * Timer task for the code countdown. It reaches the activity through the PhoneCodeClickListener
 * passed in, so that listener's activity field must stay set while the timer runs.
 */
package com.telbevio.emp.activity;

import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
    final PhoneCodeClickListener owner;

    RegisterCountdownTask(PhoneCodeClickListener owner) { this.owner = owner; }

    /**
     * Runs on the timer thread, so it only posts what=0 to the activity's handler and does no UI
     * work.
     */
    public void run() {
        Message msg = new Message();
        msg.what = 0;
        owner.activity.handler.sendMessage(msg);
    }
}
