/*
 * Runs when TapTimerThread posts a confirmed single tap and picks the playback action. With no URL
 * it shows a toast, a playing video is paused and a paused one resumes. Otherwise a fresh play
 * starts from position 0 only while playCount is above zero, and that play is then reported.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class PlayToggleHandler extends Handler {

    final SingleTapListener owner;

    PlayToggleHandler(SingleTapListener singleTapListener) {
        owner = singleTapListener;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("main", "单击");
        // Both null and the empty string count as having no video.
        if ("".equals(owner.activity.url) || owner.activity.url == null) {
            Toast.makeText(owner.activity.getApplicationContext(), "暂时没有视频", Toast.LENGTH_LONG).show();

        } else {
            if (owner.activity.videoView != null && owner.activity.videoView.isPlaying())
                owner.activity.pauseVideo();
            else if (owner.activity.videoView != null && owner.activity.paused)
                owner.activity.resumePlayback();
            else {
                // playCount is set from the server reply in PlaybackCountHandler, and a value of
                // zero or less keeps the cover shown and blocks playback.
                if (owner.activity.playCount > 0) {
                    owner.activity.coverImage.setVisibility(View.GONE);
                    owner.activity.loadingProgress.setVisibility(View.VISIBLE);
                    owner.activity.autoResume = true;
                    owner.activity.playVideo(0);
                    // 上传视频播放次数
                    owner.activity.reportPlayNum();
                } else {
                    owner.activity.coverImage.setVisibility(View.VISIBLE);
                    owner.activity.loadingProgress.setVisibility(View.GONE);
                    Toast.makeText(owner.activity.context, " 亲，播放次数已用完！", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
