/*
 * Opens PhotoOperateActivity for a result with request code 0 and passes the activity's current
 * imagePath under edit_pic_path. UploadHandlerCallback may have set that path to several locations
 * joined with '@'.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class OpenPhotoEditClickListener implements View.OnClickListener {

    final EditAnswerPicActivity activity;

    OpenPhotoEditClickListener(EditAnswerPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, PhotoOperateActivity.class);
        intent.putExtra("edit_pic_path", activity.imagePath);
        activity.startActivityForResult(intent, 0);
    }
}
