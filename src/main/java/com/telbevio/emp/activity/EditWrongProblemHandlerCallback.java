/*
 * Handler callback of EditWrongProblemActivity that turns upload and save results into toasts or a
 * form reset. Message 12 carries the save reply as a String in obj. An empty or non-JSON reply is
 * re-posted through activity.handler as message 11, so its toast appears on a later pass. A
 * successful reply clears the subject, note, knowledge point and photo, together with the shared
 * UserSession photo fields, then finishes with result 1. Message 13 only reports a failure state,
 * and only in offline mode.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles results for the wrong-problem edit screen. Every message hides the waiting layout before the
 * switch.
 */
class EditWrongProblemHandlerCallback implements Handler.Callback {

    final EditWrongProblemActivity activity;

    EditWrongProblemHandlerCallback(EditWrongProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Hiding first means every outcome, including unlisted codes, ends with the waiting layout
        // gone.
        activity.waitingLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case -1:
            	// An upload error only shows the resource text. The form keeps everything entered.
            	Toast.makeText(this.activity.context, R.string.ctbri_upload_upyun_error, Toast.LENGTH_SHORT).show();
            	activity.waitingLayout.setVisibility(View.GONE);
                break;
            case 11:
            	// Shows the bare message code as the toast text.
            	Toast.makeText(this.activity.context, msg.what+"", Toast.LENGTH_SHORT).show();
            	activity.waitingLayout.setVisibility(View.GONE);
                break;
            case 12: {
                String json = (String) msg.obj;
                // An empty reply is re-posted as message 11 instead of being parsed.
                if (json == null || json.trim().equals("")) {
                	// Message 11 returns through the same handler, where the waiting layout is
                	// hidden again and the code toast follows. Returning here skips the form
                	// reset.
                	activity.handler.obtainMessage(11).sendToTarget();
                    return false;
                }
                try {
                	Logger.log("json = = = = = =>>"+json);
                    // Any parsed object whose state is not "-1" counts as success, including one
                    // with no state at all. optString then gives "", so {"msg":"x"} also resets
                    // the form and finishes.
                    JSONObject obj = new JSONObject(json);
                    // A state of "-1" shows the server's msg and leaves the form as it is. A reply
                    // that is not JSON is re-posted as message 11, as an empty one is.
                    if (obj.optString("state").equals("-1")) {
                        Toast.makeText(this.activity.context, obj.optString("msg"), Toast.LENGTH_LONG).show();
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.handler.obtainMessage(11).sendToTarget();
                    return false;
                }
                // Clears the form and the shared photo in UserSession so the next entry starts
                // without a photo, then returns result code 1 to the caller.
                activity.subjectIndex = -1;
                activity.subjectText.setText("选择学科");
                activity.noteEdit.setText("");
                activity.knowledgeSelectText.setText("选择");
                activity.knowledgePoint = null;
                //图片重置为拍照图标
                activity.picIcon.setBackgroundResource(R.drawable.ctbri_photo_camera);
                UserSession.getInstance().hasPhoto = false;
                UserSession.getInstance().photoPath = null;
                UserSession.getInstance().photoData = null;
                activity.waitingLayout.setVisibility(View.GONE);
                // setResult has to precede finish, or the caller would not receive code 1.
                activity.setResult(1);
                activity.finish();
                return false;
            }
            case 13: {
                String json = (String) msg.obj;
                try {
                	Logger.log("json = = = = = =" + json);
                    JSONObject obj = new JSONObject(json);
                    // The server message is shown only in offline mode, and nothing else changes.
                    if (obj.optString("state").equals("-1") && StoragePaths.offlineMode) {
                        Toast.makeText(this.activity.context, obj.optString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // On a parse failure the error is only printed; no toast appears and the
                    // screen stays as it is.
                    e.printStackTrace();
                }
                break;
            }
            default:
            	break;
        }

        // Every path returns false, so the Handler also passes each message to its own
        // handleMessage after this callback.
        return false;
    }
}
