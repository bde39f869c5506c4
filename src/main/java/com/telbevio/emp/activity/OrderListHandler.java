/*
 * Handler callback for MyOrderListActivity that routes worker results by msg.what: 0 is the order
 * list reply, which goes to parseOrderList; 1 is a connection failure; and 2 is the reply to a
 * delete, which goes to parseDeleteResult. Each message first hides the waiting layout that
 * loading or OrderDeleteConfirmListener showed.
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

class OrderListHandler implements Handler.Callback {
    final MyOrderListActivity activity;

    OrderListHandler(MyOrderListActivity activity) {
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
                    // A state of "-1" skips parsing; its msg is toasted only when
                    // StoragePaths.offlineMode is true, and otherwise nothing is shown.
                    if (json.optString("state").equals("-1")) {
                        if (StoragePaths.offlineMode) {
                            Toast.makeText(
                                    this.activity.context,
                                    json.optString("msg"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        this.activity.parseOrderList(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                Toast.makeText(this.activity.context,
                        R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT)
                        .show();
                break;
            // A delete reply goes through the same state check; the JSONObject is built only for
            // that check, and parseDeleteResult receives the raw string.
            case 2:
                result = (String) msg.obj;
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
                        this.activity.parseDeleteResult(result);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the list stays as it was.
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }
}
