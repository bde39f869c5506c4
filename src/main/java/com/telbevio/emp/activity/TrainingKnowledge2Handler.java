/*
 * Handles the replies to TrainingKnowledgeActivity2's background requests, switching on msg.what:
 * 0 carries the knowledge tree, 2 the subject list, 3 the video lookup for the selected node and 5
 * the user profile, while 1 and 4 are connection failures. Every case except 5 hides waitingLayout
 * first. Case 2 chains into the next load by showing waitingLayout again and calling
 * fetchKnowledge. Replies arrive as strings in msg.obj, and malformed JSON is only logged except
 * in case 5. It always returns false, so the Handler's own handling still runs.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.CommonResult;
import com.telbevio.emp.domain.UserMsg;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TrainingKnowledge2Handler implements Handler.Callback {

	final TrainingKnowledgeActivity2 activity;

	TrainingKnowledge2Handler(final TrainingKnowledgeActivity2 activity) {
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
					// A ret of "0" marks success; any other value is shown as a toast only in
					// offline mode and is otherwise dropped, leaving the adapter as it was.
					if( ret.equals("0") ){
						activity.parseKnowledgeTree(response);
						activity.updateAdapter();
					}else{
						if(StoragePaths.offlineMode){
				            Toast.makeText(activity.context,  obj.optString("msg"), Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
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
				// A null reply or the literal strings "404" or "500" count as no video, and
				// KnowledgeProblemActivity opens with the selected node's name instead; the
				// selected node must still be set.
				if(videoResponse==null||"404".equals(videoResponse)||"500".equals(videoResponse)){
					Intent i = new Intent();
	                i.setClass(activity, KnowledgeProblemActivity.class);
	                i.putExtra("knowledge", activity.selectedNode.getCurrent().getName());
	                activity.startActivity(i);
				}else{
					try {
                        final JSONObject data = new JSONObject(videoResponse);
                        final String state = data.optString("state");
                        // A state of "-1" falls back the same way; any other state hands the raw
                        // reply to showVideoPopup.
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
	        case 2:
	        	activity.waitingLayout.setVisibility(View.GONE);
	        	final String subjectResponse = (String)msg.obj;
	        	try {
					obj = new JSONObject(subjectResponse);
					// This reply reports failure through state "-1", not through ret as in case 0;
					// the message is shown only in offline mode.
					final String state = obj.optString("state");
					if( state.equals("-1") ){
						if(StoragePaths.offlineMode){
				            Toast.makeText(activity.context,  obj.optString("msg"), Toast.LENGTH_LONG).show();
						}
					}else{
						activity.parseSubjects(subjectResponse);
					    // Shown again right after being hidden above, so waitingLayout stays up
					    // while fetchKnowledge runs after the subjects are parsed.
					    activity.waitingLayout.setVisibility(View.VISIBLE);
						activity.fetchKnowledge();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        	break;
	        case 5:
	        	final String userInfo=(String)msg.obj;
	        	Logger.log("userInfo========="+userInfo);
	            // Unlike the other cases this one leaves waitingLayout alone; null or "500" asks
	            // the user to retry, and states "-1" and "1" both just show the server's msg.
	            if(userInfo==null||"500".equals(userInfo)){
	                Toast.makeText(activity.getApplicationContext(), "获取数据失败,请重试！", Toast.LENGTH_LONG).show();
	            }else{
	                try {
	                    final JSONObject jsonObject = new JSONObject(userInfo);
	                    if(jsonObject.optString("state").equals("-1")){
	                        final String message = jsonObject.optString("msg");
	                        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
	                    }else if(jsonObject.optString("state").equals("1")){
	                        final String message = jsonObject.optString("msg");
	                        Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
	                    }else{
	                    	// The outer reply is parsed as CommonResult, whose msg field itself
	                    	// holds the UserMsg JSON, so the profile is decoded in two steps.
	                    	final CommonResult result = JSON.parseObject(userInfo, CommonResult.class);
	                    	final UserMsg userMsg = JSON.parseObject(result.msg, UserMsg.class);
	                        UserSession.getInstance().userInfo = userMsg;
	                        UserSession.getInstance().userId = userMsg.userId;
	                        UserSession.getInstance().loginName = userMsg.loginName;
	                        UserSession.getInstance().profileImage = userMsg.profileImage;
	                        // The user id is persisted only when it is non-empty, while the grade
	                        // and book fields below are saved unconditionally.
	                        if(!TextUtils.isEmpty(UserSession.getInstance().userId)){
	                        	Map<String, String> map = new HashMap<String, String>();
	                			map.put("userId", userMsg.userId);
	                			PrefsUtils.saveSettings(activity, map);
	                        }
	                        UserSession.getInstance().mobile = userMsg.mobile;
	                        UserSession.getInstance().gradeName = userMsg.gradeName;
	                        UserSession.getInstance().gradeCode = userMsg.gradeCode;
	                        UserSession.getInstance().stageName = userMsg.stageName;
	                        UserSession.getInstance().bookCode = userMsg.bookCode;
	                        UserSession.getInstance().bookType = userMsg.bookType;
	                        Map<String, String> map = new HashMap<String, String>();
	            			map.put("GradeName", userMsg.gradeName);
	            			map.put("GradeCode", userMsg.gradeCode);
	            			map.put("stage", userMsg.stageName);
	            			map.put("BookType", userMsg.bookType);
	            			map.put("BookCode", userMsg.bookCode);
	            			PrefsUtils.saveSettings(activity, map);
	                    }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                    // A reply that is not a JSON object ends here with a server-error toast
	                    // instead of any session change.
	                    Toast.makeText(activity.getApplicationContext(), "服务器错误", Toast.LENGTH_LONG).show();
	                }
	            }
	        	break;
		}
		return false;
	}
}
