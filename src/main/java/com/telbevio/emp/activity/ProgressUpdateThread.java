/*
 * Polls the video position every 500 ms and writes it to the seek bar for as long as the
 * activity's playing flag stays true.
 */
package com.telbevio.emp.activity;

class ProgressUpdateThread extends Thread {
    final MediaPreparedListener owner;

    ProgressUpdateThread(MediaPreparedListener mediaPreparedListener) {
        owner = mediaPreparedListener;
    }

    @Override
    public void run() {

        try {
            // Setting playing here marks playback as started, and the completion and error
            // listeners clear it, which ends the loop.
            owner.activity.playing = true;
            while (owner.activity.playing) {
                owner.activity.seekBar.setProgress(owner.activity.videoView.getCurrentPosition());
                sleep(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
