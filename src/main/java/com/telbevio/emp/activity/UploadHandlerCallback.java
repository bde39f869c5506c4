/*
 * Handles the numbered messages on the activity's handler for EditAnswerPicActivity. Upload
 * results arrive as 0 when an image store upload fails, 1 or 3 when the save fails, and 2 on
 * success, which posts NavigateHomeTask after 2000 ms. Preloading runs as a chain: 5 starts one
 * download per tag, 6 is expected once per tag, and once the count reaches the number of tags, 4
 * splits the joined path back into tags and refills the views. Message 7 only hides the waiting
 * layout.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.utils.Logger;

class UploadHandlerCallback implements Handler.Callback {

    final EditAnswerPicActivity activity;
    /**
     * Counts the type 6 results received; when it equals the tag count, message 4 is sent.
     */
    private int cachedCount;
    /**
     * One slot per tag, filled by index from type 6 results. Unfilled slots stay null until their
     * result arrives.
     */
    private String[] cachedPaths;

    UploadHandlerCallback(EditAnswerPicActivity activity) {
        this.activity = activity;
        cachedCount = 0;
        cachedPaths = new String[0];
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            	Toast.makeText(this.activity.context, R.string.ctbri_upload_upyun_error, Toast.LENGTH_SHORT).show();
            	activity.waitingLayout.setVisibility(View.GONE);
                break;
            case 2:
            	
            	Toast.makeText(this.activity.context, "上传成功,稍候跳转", Toast.LENGTH_SHORT).show();
            	activity.waitingLayout.setVisibility(View.GONE);
            	org.a.a.a_2.a("ANSWER_HOME_ACTIVITY", new Object[]{0});
                activity.handler.postDelayed(new NavigateHomeTask(this), 2000);
                break;
            case 1:
            case 3:
                Toast.makeText(this.activity.context, "上传失败", Toast.LENGTH_SHORT).show();
                activity.waitingLayout.setVisibility(View.GONE);
                break;
            case 4:
            	Logger.log("edit_pic_path>>"+activity.imagePath);
            	// The tags are replaced by the paths gathered in type 6 results, split on the same
            	// '@' that case 6 joins with.
            	activity.editBean.setTags(activity.imagePath.split("@"));
        		activity.fillViews();
        		activity.waitingLayout.setVisibility(View.GONE);
        		break;
            case 5:
            	activity.waitingLayout.setVisibility(View.VISIBLE);
            	// When getTags is null, no downloads start and the waiting layout shown above
            	// stays visible.
            	if(activity.editBean.getTags()!=null){
            		cachedPaths = new String[activity.editBean.getTags().length];
        			for(int i=0;i<activity.editBean.getTags().length;i++){
        				String url = activity.editBean.getTags()[i];
        				// The index i goes with each download so its result can fill the matching
        				// slot in cachedPaths.
        				activity.cacheHelper.downloadCrop(this.activity.context, url, activity.handler, i);
        			}
        		}
            	break;
            case 6:
            	// Joins cached URLs with '@', the separator case 4 splits on. For example, three
            	// tags give "u1@u2@u3" with no trailing '@'. Each URL keeps its tag's index (arg1),
            	// whatever order the messages arrive in.
            	cachedCount++;
            	cachedPaths[msg.arg1] = (String) msg.obj;
            	activity.imagePath=android.text.TextUtils.join("@", cachedPaths);
            	Logger.log("count>>"+cachedCount);
            	// The comparison uses the tag count, so message 4 fires once every tag has
            	// reported, whatever the order.
            	if(cachedCount==activity.editBean.getTags().length){
            		activity.handler.sendEmptyMessage(4);
            	}
            	break;
            case 7:
            	activity.waitingLayout.setVisibility(View.GONE);
            	break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
