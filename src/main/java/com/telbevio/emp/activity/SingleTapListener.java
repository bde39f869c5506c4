/*
 * A first click clears ready and arms a TapTimerThread. A second click before that thread wakes
 * sets ready again and toggles orientation instead, so the timer finds ready set and posts
 * nothing.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;

/**
 * 监听点击：350毫秒内再次点击视为双击，否则按单击处理。
 */
class SingleTapListener implements View.OnClickListener {
    final TrainingMediaActivity activity;

    Handler tapHandler;

    boolean ready;

    SingleTapListener(TrainingMediaActivity act) {
        activity = act;
        ready = true;
        // The handler is bound to the looper of the thread that builds this listener, and
        // confirmed single taps are delivered there.
        tapHandler = new PlayToggleHandler(this);
    }

    @Override
    public void onClick(View v) {

        if (ready) {
            ready = false;
            new TapTimerThread(this, v).start();
        } else {
            ready = true;
            Log.i("main", "双击");
            activity.toggleOrientation();
        }
    }

}
