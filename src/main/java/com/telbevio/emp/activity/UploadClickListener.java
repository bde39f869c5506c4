/*
 * Starts the picture upload only if checkInput accepts the input. The waiting layout is made
 * visible before startUpload, and this listener does not hide it.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.utils.Logger;

class UploadClickListener implements View.OnClickListener {

    final EditAnswerPicActivity activity;

    UploadClickListener(EditAnswerPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkInput()) {
            activity.waitingLayout.setVisibility(View.VISIBLE);
            Logger.log("upload btn start");
            activity.startUpload();
        }
    }
}
