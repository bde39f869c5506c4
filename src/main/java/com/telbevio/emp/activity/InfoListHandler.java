/*
 * Applies results that a Handler delivers for MyInfoListActivity: every message first hides the
 * waiting layout, what 0 carries a JSON reply string, and what 1 signals that the server could not
 * be reached.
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

class InfoListHandler implements Handler.Callback {
    final MyInfoListActivity activity;

    InfoListHandler(MyInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.activity.waitingLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 0:
                String result = (String) msg.obj;
                JSONObject json;
                try {
                    json = new JSONObject(result);
                    // A state of "-1" is a server-side failure: its msg is toasted only while
                    // StoragePaths.offlineMode is true, and parseResponse is skipped, so the list
                    // keeps its old content.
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
                    // A reply that is not valid JSON is only logged; the waiting layout was
                    // already hidden above.
                    e.printStackTrace();
                }
                break;
            case 1:
                Toast.makeText(this.activity.context,
                        R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
                        .show();
                break;
        }
        return false;
    }
}
