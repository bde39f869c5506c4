/*
 * Base activity for the app's screens. onCreate locks the screen to portrait, keeps the activity
 * as context, creates an ImageLoaderConfig, fetches the notification service and registers with
 * the UserSession singleton. A back press closes the activity with a slide transition instead of
 * the default handling. The other lifecycle overrides only call through.
 */
package com.telbevio.emp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;

import com.telbevio.emp.bean.UserSession;

public class BaseActivity extends Activity {
    public Context context;

    protected NotificationManager notificationManager;

    protected ImageLoaderConfig loaderConfig;

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates: 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int dpToPx(Context context ,float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = BaseActivity.this;
        loaderConfig = new ImageLoaderConfig();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        UserSession.getInstance().register(this);
    }

    public int[] getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        // Width first, then height, in pixels of the default display.
        return new int[]{display.getWidth(), display.getHeight()};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    protected void closeWithAnimation(int pressTime) {
        overridePendingTransition(R.anim.ctbri_push_right_in, R.anim.ctbri_push_right_out);
        finish();


    }


    /*按 返回键的监听*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        // Only the first key-down of a back press closes the screen. Auto-repeat events, with a
        // repeat count above zero, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            closeWithAnimation((int)System.currentTimeMillis());
            res =true;
        }else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
