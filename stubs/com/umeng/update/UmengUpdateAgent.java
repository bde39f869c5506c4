// Stand-in for Umeng's update agent (a discontinued service): every check answers that there is no update.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** Status passed to the listener when the app is up to date. */
    static final int NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
        forceUpdate(context);
    }

    /** Answers the listener, on the main thread, that there is no update. */
    public static void forceUpdate(Context context) {
        final UmengUpdateListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    target.onUpdateReturned(NO_UPDATE, null);
                }
            });
        }
    }

    /** No update is ever offered, so there is no dialog to show. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
