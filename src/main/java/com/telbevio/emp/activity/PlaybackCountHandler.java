/*
 * Handles server replies for the media screen, keyed by msg.what. 0 carries the play-count
 * response, 1 a response whose only visible effect is a toast on state "-1" in offline mode, and 2
 * a connection failure. Case 0 stores the parsed count in playCount and shows it, and
 * PlayToggleHandler checks that field before starting a video. Failed count replies put the cover
 * back and hide the loading indicator.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class PlaybackCountHandler extends Handler {

    final TrainingMediaActivity activity;

    PlaybackCountHandler(TrainingMediaActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        String responseContent;
        switch (msg.what) {
        case 0:
            responseContent = (String) msg.obj;
            Logger.log("ret=========" + responseContent);
            // A null body or the literal "500" is treated as a failed request and handled by the
            // else branch.
            if (responseContent != null
                    && !"500".equals(responseContent)) {
                try {
                    JSONObject jsonObj = new JSONObject(responseContent);
                    // State "-1" is a failure that restores the cover, "1" shows the server's msg,
                    // "0" carries the count in msg, and any other state does nothing.
                    if (jsonObj.optString("state").equals("-1")) {
                        activity.coverImage.setVisibility(View.VISIBLE);
                        activity.loadingProgress.setVisibility(View.GONE);

                        Toast.makeText(activity.getApplicationContext(),
                                "获取数据失败,请重试！", Toast.LENGTH_LONG).show();
                    } else if (jsonObj.optString("state").equals("1")) {
                        Toast.makeText(activity.context, jsonObj.optString("msg"),
                                Toast.LENGTH_LONG).show();
                    } else if (jsonObj.optString("state").equals("0")) {
                        String num = jsonObj.optString("msg");
                        // An empty, blank or "null" msg sets the count to 0, which blocks
                        // playback. For example, msg "3" gives playCount 3 and the label "3次".
                        if (num != null && !"".equals(num.trim()) && !"null".equals(num)) {
                            activity.playCount = Integer.parseInt(num);
                        } else {
                            activity.playCount = 0;
                        }

                        activity.videoNumText.setText(activity.playCount + "次");
                    }
                } catch (JSONException e) {
                    // Malformed JSON logs the trace and shows a generic server-error toast,
                    // leaving playCount unchanged.
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), "服务器错误",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                activity.coverImage.setVisibility(View.VISIBLE);
                activity.loadingProgress.setVisibility(View.GONE);
                Toast.makeText(activity.getApplicationContext(), "获取数据失败,请重试！",
                        Toast.LENGTH_LONG).show();
            }
            break;
        case 1:
            responseContent = (String) msg.obj;
            try {
                JSONObject jsonObj = new JSONObject(responseContent);
                if (jsonObj.optString("state").equals("-1")) {
                    // The message is shown only in offline mode, and other states are ignored.
                    if (StoragePaths.offlineMode)
                        Toast.makeText(activity.context,
                                jsonObj.optString("msg"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // Here a parse failure is only logged.
                e.printStackTrace();
            }

            break;
        case 2:
            Toast.makeText(activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
                    .show();
            break;
        }
    }
}
