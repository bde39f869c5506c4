/*
 * Carries out an answer upload as a Runnable: it uploads every picture, posts the question to the
 * server and reports the outcome through the activity's handler. Pictures are uploaded in order
 * and their returned URLs are joined with '@'; the first upload that returns "false" stops the
 * task. The JSON body holds the user id, phone, description, grade, stage, subject text and the
 * joined URLs. The handler receives 0 for a failed upload, 1 for an empty reply, 2 for success and
 * 3 for any other reply or a JSON error.
 */
package com.telbevio.emp.activity;

import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.io.File;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

 class AnswerPicUploadTask implements Runnable {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicUploadTask(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.userId = PrefsUtils.getSetting(activity, "userId");
		// An empty stored preference falls back to the user id held in the session.
		if ("".equals(activity.userId)) {
			activity.userId = UserSession.getInstance().userId;
		}
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < activity.imagePaths.length; i++) {
			File file = new File(activity.imagePaths[i]);
			// The generator is seeded with 100 on every pass, so nextFloat gives the same value
			// each time, and only the user id and the index i make the names differ.
			Random seedRandom = new Random(100);
			String nameSeed = seedRandom.nextFloat() + activity.userId + i;
			Logger.log("round>>" + nameSeed);
			String upyunUrl = HttpUtils.uploadImageToUpyun(activity.context, file, nameSeed);
			Logger.log("upload upyun is ok>>" + upyunUrl);
			if(upyunUrl.equals("false")) {
				activity.handler.obtainMessage(0).sendToTarget();
				return;
			}
			sb.append(upyunUrl);
			sb.append("@");
		}
		// Drops the trailing '@': URLs a and b build "a@b@", which ends as "a@b"; this needs at
		// least one image path.
		String picUrl = sb.substring(0, sb.length() - 1);
		try {
			JSONObject questionJsonObject = new JSONObject();
			questionJsonObject.put("userid", activity.userId);
			if("".equals(UserSession.getInstance().mobile)) {
				questionJsonObject.put("phone", "");
			} else {
				questionJsonObject.put("phone", UserSession.getInstance().mobile);
			}
			
			questionJsonObject.put("questionDesc", activity.describeEt.getText().toString());
			questionJsonObject.put("grade", activity.gradeName);
			questionJsonObject.put("stage", activity.stage);
			questionJsonObject.put("subject", activity.subjectTv.getText().toString());
			questionJsonObject.put("picture", picUrl);
			
			String question = "question=" + questionJsonObject.toString();
			String retContent = HttpUtils.postJson(activity.context, question, "http://api.example/yx-api/question/saveQuestion");
			Logger.log("retContent >>" + retContent);
			// A null or blank reply is reported as code 1 before the cache files are reached, so
			// those files are kept on this path.
			if (retContent == null || retContent.trim().equals("")) {
				activity.handler.obtainMessage(1).sendToTarget();
				return;
			}
			
			//删除裁剪的缓存文件
			String filename;
			for(int i = 0; i < activity.bitmaps.size(); i++) {
				filename = StoragePaths.ALBUM_DIR + i + "_" + "crop_cache.jpg";
				File file = new File(filename);
				if(file.exists()) {
					file.delete();
				}
			}
			
			JSONObject retJsonObject = new JSONObject(retContent);
			// The msg field holds a JSON string of its own, so it is parsed a second time to read
			// code.
			JSONObject msgObject = new JSONObject(retJsonObject.optString("msg"));
			String code = msgObject.optString("code").trim();
			Logger.log("code>>" + code);
			if (code.equals("CREATE_SUCCESS")) {
				activity.handler.obtainMessage(2).sendToTarget();
			} else {
				activity.handler.obtainMessage(3).sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.obtainMessage(3).sendToTarget();
		}
	}

}
