package com.telbevio.emp.activity;

import android.content.DialogInterface;

/**
 * 头像选取对话框的监听，包括图库选取和相机拍照。
 */
class AvatarSourceChoiceListener implements DialogInterface.OnClickListener {

    private final int which;

    private final int otherValue;

    final UpdateUserinfoActivity activity;

    /**
     * s is passed to the camera call and w to the gallery call.
     */
    AvatarSourceChoiceListener(UpdateUserinfoActivity act, int s, int w) {
        activity = act;
        which = s;
        otherValue = w;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Item 0 is the camera and 1 the gallery. The dialog closes for any item, including
        // unknown ones.
        switch (item) {
        case 0:
            activity.captureFromCamera(which);
            break;
        case 1:
            activity.pickFromGallery(otherValue);
            break;
        }
        dialog.dismiss();
    }
}
