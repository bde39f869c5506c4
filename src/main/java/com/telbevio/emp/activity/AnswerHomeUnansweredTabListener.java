/*
 * Click handler for tab 3 of AnswerHomeActivity. It first switches the visible tab and then asks
 * the activity to load questions, so the screen reflects the choice before data arrives.
 */
package com.telbevio.emp.activity;

import android.view.View;

class AnswerHomeUnansweredTabListener implements View.OnClickListener {
    final AnswerHomeActivity activity;

    AnswerHomeUnansweredTabListener(AnswerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tab 3 is used both for switching and for the request, so the two values must stay in
        // step.
        activity.switchTab(3);
        activity.requestQuestions(3, 0, 1);
    }
}
