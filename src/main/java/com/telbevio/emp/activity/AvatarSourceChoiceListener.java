/*
 * Handles a tap in the avatar source dialog by starting the camera or the gallery on
 * UpdateUserinfoActivity. Each call gets its own request code, fixed when the listener is built.
 */
package com.telbevio.emp.activity;

import android.content.DialogInterface;

/**
 * 头像选取对话框的监听，包括图库选取和相机拍照。
 */
class AvatarSourceChoiceListener implements DialogInterface.OnClickListener {

    private final int cameraRequest;

    private final int galleryRequest;

    /**
     * The activity that owns the camera and gallery calls. The listener reads no other state from
     * it.
     */
    final UpdateUserinfoActivity activity;

    /**
     * cameraRequest is passed to the camera call and galleryRequest to the gallery call.
     */
    AvatarSourceChoiceListener(UpdateUserinfoActivity act, int cameraRequest, int galleryRequest) {
        activity = act;
        this.cameraRequest = cameraRequest;
        this.galleryRequest = galleryRequest;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Item 0 is the camera and 1 the gallery. The dialog closes for any item, including
        // unknown ones.
        switch (item) {
        case 0:
            activity.captureFromCamera(cameraRequest);
            break;
        case 1:
            activity.pickFromGallery(galleryRequest);
            break;
        }
        dialog.dismiss();
    }
}
