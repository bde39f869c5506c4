/*
 * Handles chat request results on the activity's handler: code 0 carries a JSON reply, 1 a server
 * connection failure and 2 a network error. For a reply, the activity's chatType chooses which
 * parser fills its data before initChart draws it.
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

class ChatMessageCallback implements Handler.Callback {
	
	final ChatActivity activity;
	
	ChatMessageCallback(ChatActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		String result;
		switch (msg.what) {
		case 0:
			result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				String state = jsonObject.optString("state");
				// A state of "-1" hides the spinner and skips chart drawing; its message is shown
				// only in offline mode.
				if(state.equals("-1")){
					if(StoragePaths.offlineMode){
						Toast.makeText(activity.context, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
					}
					activity.waitingLayout.setVisibility(View.GONE);
					break;
				}else{
					// Types 2 and 5 both go to parsePoints, 3 and 4 go to parseCountResponse, and
					// any other value, null included, goes to parseKnowledge.
					if("2".equals(activity.chatType)){
						activity.parsePoints(result);
					}else if("3".equals(activity.chatType) || "4".equals(activity.chatType)){
						activity.parseCountResponse(result);
					}else if("5".equals(activity.chatType)){
						activity.parsePoints(result);
					}else{
						activity.parseKnowledge(result);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This is also reached after a JSONException, so the chart is drawn from whatever data
			// the activity already held.
			activity.initChart();
			activity.waitingLayout.setVisibility(View.GONE);
			break;
			
		case 1:
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
			break;
			
		case 2:
			Toast.makeText(activity.context, R.string.ctbri_network_error, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}

		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
