package com.telbevio.emp.activity;

import android.content.DialogInterface;

/**
 * Image source chooser. Item 0 captures with primaryIndex, item 1 picks with secondaryIndex, and
 * any other index only dismisses.
 */
class DialogChoiceListener implements DialogInterface.OnClickListener {

    final EditWrongProblemActivity activity;
    private final int primaryIndex;
    private final int secondaryIndex;

    DialogChoiceListener(EditWrongProblemActivity activity, int primaryIndex, int secondaryIndex) {
        this.activity = activity;
        this.primaryIndex = primaryIndex;
        this.secondaryIndex = secondaryIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.captureImage(primaryIndex);
                break;
            case 1:
            	activity.pickImage(secondaryIndex);
                break;
        }

        // Runs for every choice, including unmatched ones.
        dialog.dismiss();
    }
}
