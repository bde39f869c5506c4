/*
 * When playback ends, re-enables the play button, shows the cover image again and clears playing,
 * which also ends the ProgressUpdateThread loop.
 */
package com.telbevio.emp.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 此监听用于处理视频播放完毕之后的动作
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final TrainingMediaActivity activity;

    PlaybackCompletionListener(TrainingMediaActivity act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playButton.setEnabled(true);
        activity.coverImage.setVisibility(View.VISIBLE);
        activity.playing = false;
    }
}
