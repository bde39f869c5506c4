/*
 * Handles the replies to TrainingKnowledgeActivity's background requests by msg.what: 0 carries
 * the knowledge tree JSON and 3 the video lookup for the selected node, while 1 and 4 are
 * connection failures that just toast. Each handled case hides waitingLayout first, and other
 * codes are ignored. It returns false so the Handler's own handling still runs.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;

import org.json.JSONException;
import org.json.JSONObject;

class TrainingKnowledgeHandler implements Handler.Callback {

	final TrainingKnowledgeActivity activity;

	TrainingKnowledgeHandler(final TrainingKnowledgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
				activity.waitingLayout.setVisibility(View.GONE);
				final String response = (String)msg.obj;
				JSONObject obj;
				try {
					obj = new JSONObject(response);
					final String ret = obj.optString("ret");
					// Only ret "0" rebuilds the tree; other values toast msg in offline mode and
					// otherwise leave the current tree untouched.
					if( ret.equals("0") ){
						activity.parseKnowledgeTree(response);
						activity.updateAdapter();
					}else{
						if(StoragePaths.offlineMode){
				            Toast.makeText(activity.context,  obj.optString("msg"), Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged; the waiting layout is already hidden, so the
					// screen simply stays as it was.
					e.printStackTrace();
				}
	            break;
			case 1:
				activity.waitingLayout.setVisibility(View.GONE);
	            Toast.makeText(activity.context,  R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
	            break;
			case 3:
				activity.waitingLayout.setVisibility(View.GONE);
				final String videoResponse = (String)msg.obj;
				// Null, "404" and "500" mean no video, so KnowledgeProblemActivity opens for the
				// selected node's name instead.
				if(videoResponse==null||"404".equals(videoResponse)||"500".equals(videoResponse)){
					Intent i = new Intent();
	                i.setClass(activity, KnowledgeProblemActivity.class);
	                i.putExtra("knowledge", activity.selectedNode.getCurrent().getName());
	                activity.startActivity(i);
				}else{
					try {
                        final JSONObject data = new JSONObject(videoResponse);
                        final String state = data.optString("state");
                        // A state of "-1" takes the same fallback; anything else goes to
                        // showVideoPopup as the raw string.
                        if(state.equals("-1")){
                        	Intent i = new Intent();
                            i.setClass(activity, KnowledgeProblemActivity.class);
                            i.putExtra("knowledge", activity.selectedNode.getCurrent().getName());
                            activity.startActivity(i);
                        }else{
                            activity.showVideoPopup(videoResponse);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
				}
	            break;
			case 4:
				activity.waitingLayout.setVisibility(View.GONE);
	            Toast.makeText(activity.context,  R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
	            break;
		}
		return false;
	}
}
