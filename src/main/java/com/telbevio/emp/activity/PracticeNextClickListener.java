/*
 * Shows the waiting layout on click. If the question is already collected, it sets collectPending
 * and queries the collect status by the question's code; otherwise it calls collectQuestion.
 * PracticePullHandler reads collectPending when the status reply arrives and then deletes the
 * collection, so the flag must be set before the query.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.LinearLayout;

class PracticeNextClickListener implements View.OnClickListener { 

final PracticePullActivity practiceActivity;
PracticeNextClickListener(PracticePullActivity practiceActivity) {
    this.practiceActivity = practiceActivity;
}
@Override
public void onClick(View v) {
    if (practiceActivity.isCollected) {
        practiceActivity.waitingLayout.setVisibility(LinearLayout.VISIBLE);
        practiceActivity.collectPending = true;
        practiceActivity.queryCollectStatus(practiceActivity.practiseKnowledge.getCode());
    } else {
        practiceActivity.waitingLayout.setVisibility(LinearLayout.VISIBLE);
        practiceActivity.collectQuestion();

    }

}

}
