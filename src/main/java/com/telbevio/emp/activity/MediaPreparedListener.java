/*
 * Once the video is prepared, hides the loading indicator and clears the video view's background
 * when autoResume is set. It then sizes the seek bar to the duration in milliseconds and starts a
 * ProgressUpdateThread to move it.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;
import android.view.View;

class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

	final TrainingMediaActivity activity;

	MediaPreparedListener(TrainingMediaActivity act) {
		activity = act;
	}

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.loadingProgress.setVisibility(View.GONE);
        if (activity.autoResume) {
            activity.videoView.setBackgroundResource(0);
        }
        activity.seekBar.setMax(activity.videoView.getDuration());

        // 拉进度条
        new ProgressUpdateThread(this).start();

    }

}
