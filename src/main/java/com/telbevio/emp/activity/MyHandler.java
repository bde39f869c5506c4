/*
 * Handles MyActivity's background replies, hiding its waiting overlay first. For what 0, it parses
 * the reply and passes the whole string to showTotalElements unless the state is "-1". What 1
 * shows a connection-error toast.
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

class MyHandler  implements Handler.Callback{

    private final MyActivity activity;

    MyHandler(MyActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
            activity.waitingLayout.setVisibility(View.GONE);
            String result = null;
            switch (msg.what) {
                case 0:
                    result = (String) msg.obj;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // The msg of a "-1" state is shown only when StoragePaths.offlineMode is
                        // set. Otherwise the failure is silent and nothing is displayed.
                        if (jsonObject.optString("state").equals("-1")){
                            if(StoragePaths.offlineMode){
                                Toast.makeText(activity.context, jsonObject.optString("msg"),
                                        Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                        activity.showTotalElements(result);
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 1:
                    Toast.makeText(activity.context, R.string.ctbri_connect_server_error,
                            Toast.LENGTH_SHORT).show();

                    break;
            }

        return false;
    }
}
