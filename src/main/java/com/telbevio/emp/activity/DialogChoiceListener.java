package com.telbevio.emp.activity;

import android.content.DialogInterface;

/**
 * Image source chooser. Item 0 captures with captureCode, item 1 picks with pickCode, and
 * any other index only dismisses.
 */
class DialogChoiceListener implements DialogInterface.OnClickListener {

    final EditWrongProblemActivity activity;
    private final int captureCode;
    private final int pickCode;

    DialogChoiceListener(EditWrongProblemActivity activity, int captureCode, int pickCode) {
        this.activity = activity;
        this.captureCode = captureCode;
        this.pickCode = pickCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.captureImage(captureCode);
                break;
            case 1:
            	activity.pickImage(pickCode);
                break;
        }

        // Runs for every choice, including unmatched ones.
        dialog.dismiss();
    }
}
