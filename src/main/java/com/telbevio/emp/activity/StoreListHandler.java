/*
 * Handler callback for MyStoreListActivity that hides the waiting layout for every message, then
 * dispatches on msg.what. 0 is the store list reply, which is parsed and followed by
 * finishRefresh; 1 is a connection failure; 2 is the practise detail loaded after a row tap; and 3
 * is the reply to a delete. Replies 0, 2 and 3 share one check: a state of "-1" skips parsing and
 * shows the server msg only when StoragePaths.offlineMode is true.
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

class StoreListHandler implements Handler.Callback {
    final MyStoreListActivity activity;

    StoreListHandler(MyStoreListActivity activity) {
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
                    if (json.optString("state").equals("-1")) {
                        if (StoragePaths.offlineMode) {
                            Toast.makeText(
                                    this.activity.context,
                                    json.optString("msg"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        this.activity.parseStoreList(result);
                        // finishRefresh runs only after a successful parse; a "-1" reply,
                        // malformed JSON or a connection failure skips it.
                        this.activity.finishRefresh();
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
            case 2:
                result = (String) msg.obj;
                // This branch catches every Exception, so an error thrown inside
                // parsePractiseDetail is logged here instead of leaving the callback.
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
                        this.activity.parsePractiseDetail(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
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
                        // The delete reply's raw string is passed on; the JSONObject serves only
                        // the state check.
                        this.activity.parseDeleteResult(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false also lets the Handler run its own handleMessage for the same message.
        return false;
    }
}
