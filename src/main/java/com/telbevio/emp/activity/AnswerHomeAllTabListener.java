/*
 * Tab click handler that selects tab 1 and then requests questions with 1, 0, 1. The tab index and
 * the first argument match.
 */
package com.telbevio.emp.activity;

import android.view.View;

class AnswerHomeAllTabListener implements View.OnClickListener {

    private final AnswerHomeActivity activity;

    AnswerHomeAllTabListener(AnswerHomeActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchTab(1);
        activity.requestQuestions(1, 0, 1);
    }
}
