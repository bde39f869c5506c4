/*
 * Opens AnswerHomeActivity and finishes the edit screen. UploadHandlerCallback posts this task
 * 2000 ms after a successful upload.
 */
package com.telbevio.emp.activity;

import android.content.Intent;

class NavigateHomeTask implements Runnable {

    final UploadHandlerCallback handler;

    NavigateHomeTask(UploadHandlerCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Intent intent = new Intent(handler.activity.context, AnswerHomeActivity.class);
        handler.activity.startActivity(intent);
        handler.activity.finish();
    }
}
