/*
 * Processes the activity's network results by message code. Every message first hides the waiting
 * layout. Codes 2, 3, 5, 7 and 8 carry a JSON string in obj. A state of "-1" is a failure, shown
 * as a toast only when StoragePaths.offlineMode is true. Any other state passes the raw string to
 * the matching activity method. Successful 3, code 6, and 8 unless its state is "-1" then show the
 * waiting layout again and call requestQuestionCount.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

class PracticePullHandler implements Handler.Callback { 

final PracticePullActivity pullActivity;

PracticePullHandler(PracticePullActivity activity) {
    this.pullActivity = activity;
}

/**
 * Returning false lets the Handler's own handleMessage run after this callback.
 */
@Override
public boolean handleMessage(Message msg) {
    // Hidden for every code, unknown ones included; branches that start another request make it
    // visible again.
    pullActivity.waitingLayout.setVisibility(LinearLayout.GONE);

    switch (msg.what) {
        // 连接服务器错误
    case 1:
        Toast.makeText(pullActivity.context,
                R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
        return false;
    case 2:
        String statistics = (String) msg.obj;
        try {
            JSONObject reply = new JSONObject(statistics);
            // optString gives "" for a missing state, so a reply without state is treated as
            // success.
            if (reply.optString("state").equals("-1")) {
                boolean offlineMode = StoragePaths.offlineMode;
                // In online mode a "-1" reply is dropped without any message.
                if (offlineMode) {
                    Toast.makeText(pullActivity.context,
                            reply.optString("msg"),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                pullActivity.showStatistics(statistics);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    case 3:
        String questionJson = (String) msg.obj;
        try {
            JSONObject reply = new JSONObject(questionJson);
            if (reply.optString("state").equals("-1")) {
                boolean offlineMode = StoragePaths.offlineMode;
                if (offlineMode) {
                    Toast.makeText(pullActivity.context,
                            reply.optString("msg"),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // After the collect result is applied, the question count is fetched again.
                pullActivity.handleCollectResult(questionJson);
                pullActivity.waitingLayout.setVisibility(LinearLayout.VISIBLE);
                pullActivity.requestQuestionCount();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    case 5:
        String strJson = (String) msg.obj;
        try {
            JSONObject reply = new JSONObject(strJson);
            if (reply.optString("state").equals("-1")) {
                boolean offlineMode = StoragePaths.offlineMode;
                if (offlineMode) {
                    Toast.makeText(pullActivity.context,
                            reply.optString("msg"),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                pullActivity.handleCollectResponse(strJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    // Code 6 carries no payload and only refreshes the question count.
    case 6:
        pullActivity.waitingLayout.setVisibility(LinearLayout.VISIBLE);
        pullActivity.requestQuestionCount();
        return false;
    case 7:
        
        String cancelCollectJson = (String) msg.obj;
        try {
            JSONObject reply = new JSONObject(cancelCollectJson);
            if (reply.optString("state").equals("-1")) {
                boolean offlineMode = StoragePaths.offlineMode;
                if (offlineMode) {
                    Toast.makeText(pullActivity.context,
                            reply.optString("msg"),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                pullActivity.handleCancelCollectResponse(cancelCollectJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    case 8:
        String responseJson = (String) msg.obj;
        try {
            JSONObject reply = new JSONObject(responseJson);
            if (reply.optString("state").equals("-1")) {
                boolean offlineMode = StoragePaths.offlineMode;
                if (offlineMode) {
                    Toast.makeText(pullActivity.context,
                            reply.optString("msg"),
                            Toast.LENGTH_LONG).show();
                }
                // Returning here skips the count refresh below for failed status replies.
                return false;
            }
            pullActivity.handleCollectStatus(responseJson);
            // Cleared before deleteCollectQuestion so a later status reply does not delete again.
            if (pullActivity.collectPending == true) {
                pullActivity.collectPending = false;
                pullActivity.waitingLayout
                        .setVisibility(LinearLayout.VISIBLE);
                // With an empty collectList the flag is still cleared but nothing is deleted.
                if(pullActivity.collectList.size()>0){
                    pullActivity.deleteCollectQuestion(
                            pullActivity.collectList.get(0).getCode(),
                            pullActivity.collectList.get(0).getQuestionCode());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a successful status reply and also after a JSON parse failure.
        pullActivity.waitingLayout.setVisibility(LinearLayout.VISIBLE);
        pullActivity.requestQuestionCount();
        return false;
    }
    // Unknown codes do nothing beyond hiding the waiting layout.
    return false;
}
}
