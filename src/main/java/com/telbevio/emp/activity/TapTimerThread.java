/*
 * Waits out the double-tap window, then checks whether a second click has set ready again. If not,
 * it sets ready itself and sends a message carrying the tapped view to the listener's tapHandler.
 */
package com.telbevio.emp.activity;

import android.os.Message;
import android.view.View;

class TapTimerThread extends Thread {

    final SingleTapListener owner;

    private final View view;

    TapTimerThread(SingleTapListener singleTapListener, View v) {
        owner = singleTapListener;
        view = v;
    }

    @Override
    public void run() {
        try {
            // An interrupt cuts the wait short, but the check below still runs.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!owner.ready) {
            owner.ready = true;
            Message msg = owner.tapHandler.obtainMessage();
            msg.obj = view;
            owner.tapHandler.sendMessage(msg);
        }
    }

}
