/*
 * Uploads the edited answer pictures and saves the question, then reports the outcome to the
 * activity handler as a message. Each page whose path does not contain "http" is uploaded from a
 * crop cache file named by its page index; pages that are already remote keep their URL. All the
 * resulting URLs are joined with '@' into one string. That string goes into the answer JSON, which
 * is posted as the form field question. The reply's code then selects message 2 (MODIFY_SUCCESS),
 * 3 (any other code) or 1 (an empty reply). Message 0 means an image upload returned "false", and
 * no further work is done.
 */
package com.telbevio.emp.activity;

import java.io.File;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.ImageItem;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;

class UploadPicTask implements Runnable {

    final EditAnswerPicActivity activity;

    UploadPicTask(EditAnswerPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String postJson=null;
        //从ipager中取路径数集合
        StringBuilder uploadPathBuilder = new StringBuilder();
        for (int index = 0; index < activity.pageViews.size(); index++) {
            ImageItem imageItem = activity.pageViews.get(index);
            String remotePath = null;
            // Any path containing "http" counts as already uploaded and is reused as is.
            if(!imageItem.path.contains("http")){
            	Random random =  new Random(100);
            	String nameSeed =new StringBuilder().append(random.nextFloat()+activity.editBean.getId()).append(index).toString();
            	// Only the page index chooses the file, not imageItem.path. For example, index 1
            	// reads ALBUM_DIR followed by "1_crop_cache.jpg".
            	String cropPath = new StringBuilder().append(StoragePaths.ALBUM_DIR).append(index).append("_").append("crop_cache.jpg").toString();
            	remotePath = HttpUtils.uploadImageToUpyun(activity.context,new File(cropPath),nameSeed);
            	Logger.log("upload upyun is ok>>"+remotePath);
            	// The string "false" is the failure marker from uploadImageToUpyun. Later pages
            	// are skipped and nothing is posted.
            	if(remotePath.equals("false")){
           			activity.handler.obtainMessage(0).sendToTarget();
           			return;
           		}
            }else{
            	remotePath=imageItem.path;
            }
            
            uploadPathBuilder.append(remotePath);
            uploadPathBuilder.append("@");
        }


        // Removes the trailing '@'; for example, "a@b@" becomes "a@b". This needs at least one
        // page: with none, the length is 0 and substring(0, -1) throws.
        String uploadPath = uploadPathBuilder.substring(0, uploadPathBuilder.length() - 1);
        try {
            // If buildAnswerJson throws, postJson stays null and the post below still runs with
            // it.
            postJson = new StringBuilder().append("question=").append(activity.buildAnswerJson(uploadPath)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        String retContent = HttpUtils.postJson(activity.context, postJson,"http://www.service.example/yx-api/question/updateQuestionNew");
        Logger.log("retContent >>" + retContent);
        if (retContent != null && !retContent.trim().equals("")) {
            JSONObject json = new JSONObject();
            // The reply's "msg" field holds a second JSON string, and the code is read from that
            // inner object. If the outer parse fails, the code is read from an empty object. If only
            // the inner parse fails, the code is read from the outer object.
            try {
                json = new JSONObject(retContent);
                json = new JSONObject(json.optString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // optString returns "" for a missing code, so an absent code is treated the same as
            // any non-success code and sends message 3.
            String code = json.optString("code").trim();
            Logger.log("code>>"+code);
            if (code.equals("MODIFY_SUCCESS")) {
                activity.handler.obtainMessage(2).sendToTarget();
            } else {
                activity.handler.obtainMessage(3).sendToTarget();
            }
        } else {
            activity.handler.obtainMessage(1).sendToTarget();
        }
    }
}
