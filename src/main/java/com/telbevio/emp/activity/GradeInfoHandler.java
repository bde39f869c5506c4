/*
 * Processes replies for the grade screen as a chain. A grade-list reply (code 0) is parsed and
 * then triggers requestBookList, and a book-list reply (code 2) is parsed. Code 1 reports a
 * connection error and closes the screen. The waiting overlay is hidden on each message and shown
 * again only while the chained request runs.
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

class GradeInfoHandler implements Handler.Callback {
    final SettingGradeInfoActivity activity;

    GradeInfoHandler(SettingGradeInfoActivity activity) { this.activity = activity; }

    public boolean handleMessage(Message msg) {
        this.activity.waitingLayout.setVisibility(View.GONE);
        switch(msg.what) {
            case 0:
                String json = (String)msg.obj;

                try {
                    JSONObject object = new JSONObject(json);
                    // State "-1" or unparseable JSON ends case 0 before the book list is
                    // requested, so the chain stops there.
                    if(object.optString("state").equals("-1")) {
                        if(StoragePaths.offlineMode) {
                            Toast.makeText(this.activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
                        }
                        break;
                    }else {
                        this.activity.parseGradeList(json);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    Toast.makeText(this.activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
                    break;
                }

                this.activity.waitingLayout.setVisibility(View.VISIBLE);
                this.activity.requestBookList();
                break;
            case 1:
                Toast.makeText(this.activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
                this.activity.finish();
                break;
            // This is the last case, so no break is needed. JSON errors here are only logged, with
            // no toast.
            case 2:
                String userInfo = (String)msg.obj;

                try {
                    JSONObject object = new JSONObject(userInfo);
                    if(object.optString("state").equals("-1")) {
                        if(StoragePaths.offlineMode) {
                            Toast.makeText(this.activity.context, object.optString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }else {
                        this.activity.parseBookList(userInfo);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
        }

        // Returning false lets the Handler's own handleMessage also run.
        return false;
    }
}
