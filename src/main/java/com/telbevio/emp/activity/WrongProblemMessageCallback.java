/*
 * Handles results posted to the wrong-problem screen's handler and hides the waiting overlay first
 * for every message. Code 0 carries a submit reply, -1 an image upload failure, 1 a connection
 * error, and 11 a text that is shown as it is. Code 12 carries the save reply: a blank or
 * unparsable reply is reposted as 14, a state of "-1" only shows its message, and success resets
 * the form, deletes the photo file and shows the finish dialog. Code 13 only reports a "-1" state.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class WrongProblemMessageCallback implements Handler.Callback {
	
	final WrongProblemActivity activity;
	
	WrongProblemMessageCallback(WrongProblemActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.waitingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			String json = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(json);
				// A "-1" state skips parsing, and its message is shown only in offline mode.
				if(jsonObject.optString("state").equals("-1")){
					if(StoragePaths.offlineMode){
						Toast.makeText(activity.context, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
					}
				}else{
					activity.parseSubmitResponse(json);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			
			break;
			
		case -1:
			Toast.makeText(activity.context, R.string.ctbri_upload_upyun_error, Toast.LENGTH_SHORT).show();
			activity.waitingLayout.setVisibility(View.GONE);
			break;
			
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_connect_server_error, Toast.LENGTH_SHORT).show();
			break;
			
		case 11:
			// Concatenating with "" turns the object into text, which gives "null" when obj is
			// null.
			Toast.makeText(activity.context, msg.obj + "", Toast.LENGTH_SHORT).show();
			activity.waitingLayout.setVisibility(View.GONE);
			break;
			
		case 12:
			String apiResult = (String) msg.obj;
			if (apiResult == null || apiResult.trim().equals("")) {
				activity.handler.obtainMessage(14).sendToTarget();
				break;
			}
			try {
				Logger.log("json = = = = = =>>" + apiResult);
				JSONObject jsonObject = new JSONObject(apiResult);
				if(jsonObject.optString("state").equals("-1")){
					Toast.makeText(activity.context, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.handler.obtainMessage(14).sendToTarget();
				break;
			}
			// -1 means no subject is chosen; the upload and training listeners check subjectIndex
			// against this value.
			activity.subjectIndex = -1;
			activity.subjectText.setText("选择学科");
			activity.noteEdit.setText("");
			activity.knowledgeSelectText.setText("选择");
			activity.knowledgePoint = null;
			activity.titleEdit.setText("");
			activity.picImage.setVisibility(View.VISIBLE);
			activity.picValueImage.setVisibility(View.GONE);
			activity.picImage.setBackgroundResource(R.drawable.ctbri_answerupload_pic_selector);
			
			activity.isPhoto = false;
			// The session's knowledge choice is cleared as well, so the next entry does not start
			// with the previous point.
			UserSession.getInstance().knowledgeName = null;
			UserSession.getInstance().knowledgeId = null;
			activity.waitingLayout.setVisibility(View.GONE);
			
			// The photo is deleted only after a successful save; every earlier exit from this case
			// keeps it.
			File file = new File(activity.imagePath);
			if (file.exists()) {
				file.delete();
			}
			activity.finishDialog.show();
			
			
			break;
			
		case 13: {
			String reply = (String) msg.obj;
			try {
				Logger.log("json = = = = = =>>" + reply);
				JSONObject jsonObject = new JSONObject(reply);
				if(jsonObject.optString("state").equals("-1")){
					Toast.makeText(activity.context, jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
			break;
		
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}
