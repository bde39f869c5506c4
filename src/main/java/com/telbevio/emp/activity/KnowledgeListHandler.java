/*
 * Callback for the Handler of MyKnowledgeListActivity that turns worker results into UI changes,
 * hiding the waiting layout for every message before it looks at msg.what.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

class KnowledgeListHandler implements Handler.Callback {
    final MyKnowledgeListActivity activity;

    KnowledgeListHandler(MyKnowledgeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.activity.waitingLayout.setVisibility(View.GONE);
        switch (msg.what) {
            // For what 0, msg.obj must be the reply String. Any state other than "-1" passes the
            // whole reply to parseResponse, including a missing state, which optString turns into
            // an empty string.
            case 0:
                String result = (String) msg.obj;
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    if (json.optString("state").equals("-1")) {
                        if (StoragePaths.offlineMode) {
                            Toast.makeText(
                                    this.activity.context,
                                    json.optString("msg"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        this.activity.parseResponse(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // For what 1 the request never got a reply, so a short connection-error toast is
            // shown.
            case 1:
                Toast.makeText(this.activity.context,
                        R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
                        .show();
                break;
        }
        return false;
    }
}
