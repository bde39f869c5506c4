/*
 * A Runnable whose run does nothing, tied to the AnswerPicUploadHandler it was built with.
 */
package com.telbevio.emp.activity;

class EmptyRunnable implements Runnable {

    final AnswerPicUploadHandler owner;

    EmptyRunnable(AnswerPicUploadHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
    }
}
