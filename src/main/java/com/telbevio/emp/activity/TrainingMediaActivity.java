/*
 * Plays one training video from a URL passed in the intent, and shows its knowledge point, name
 * and description. It switches between a portrait layout, with the title, knowledge, practice and
 * name rows around the video, and a landscape layout where the video fills its container. onCreate
 * reads the extras, binds views, hangs listener objects that hold this activity on the container,
 * rating rows, title bar and practice row, and requests the play count. Playback state lives in
 * playing, paused and autoResume, which playVideo, pauseVideo, resumePlayback, stopVideo and
 * onPause change together, so any new transition must keep all three consistent.
 */
package com.telbevio.emp.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.KnowledgePoint;
import com.telbevio.emp.domain.QusetionVideo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.views.MyVideoView;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class TrainingMediaActivity extends BaseActivity {
	
	/**
	 * Leaving the screen stops playback rather than pausing it, so coming back shows the cover
	 * image and the video must be loaded again; because the check is on playing, a video already
	 * paused by pauseVideo is left as it is.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (playing && videoView != null) {
            videoView.setBackgroundResource(R.color.video_bg);
            stopVideo();
            playing = false;
            paused = false;
            autoResume = false;
        }
	}
	
	/**
	 * Only the background is reset here; nothing restarts playback on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (videoView != null) {
            videoView.setBackgroundResource(R.color.video_bg);
        }
	}
	
	MyVideoView videoView;
	FrameLayout videoContainer;
	
	ImageView coverImage;
	
	Button playButton;
	private Button replayButton;
	private Button stopButton;
	private Button pauseButton;
	
	/**
	 * True while the video runs; resumePlayback sets it, and pauseVideo, stopVideo and onPause
	 * clear it.
	 */
	boolean playing;

	private final String logTag = "main";

	SeekBar seekBar; 
	ProgressBar loadingProgress;
	
	KnowledgePoint knowledgePoint;
	QusetionVideo video;
	String url;
	TextView knowledgeText;
	TextView videoNameText;
	TextView videoInfoText;
	TextView videoNumText;
	
	RelativeLayout appreciationLayout;
	RelativeLayout criticismLayout;
	
	/**
	 * Pixel size of the container saved by expandVideo just before it fills the screen and written
	 * back by restoreVideoSize; since screenOrientation starts as portrait, toggleOrientation
	 * always expands before it restores, so these hold real values by then.
	 */
	int containerHeight;
	int containerWidth;
	
	/**
	 * The orientation this activity last requested, kept here instead of read from the
	 * configuration; toggleOrientation flips it between the two values.
	 */
	private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	
	RelativeLayout practiseLayout;
	
	RelativeLayout titleRightLayout;
	RelativeLayout titleBackLayout;
	
	LinearLayout videoNameLayout;
	
	View titleLayout;
	
	int playCount = 0;
	
	/**
	 * Receives the replies of both loadPlayNum and reportPlayNum.
	 */
	Handler handler = new PlaybackCountHandler(this);
	
	/**
	 * Going to landscape makes the container and video fill the screen and hides the surrounding
	 * rows; going to portrait puts back the saved size and shows the rows again, and expandVideo
	 * reads the container's current size before overwriting it.
	 */
	final void toggleOrientation() {
		if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			expandVideo();
			setControlsVisible(false);
            
		} else {
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			
			restoreVideoSize();
			setControlsVisible(true);
            
            // After the fixed portrait size is restored, the video's height is set back to
            // MATCH_PARENT so it fills the restored container's height instead of keeping the
            // stored pixel value.
            if (videoView != null) {
                videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoView.setLayoutParams(videoView.getLayoutParams());
            }
            
		}
	}
	
	/**
	 * Sends the stored user id to the play-count endpoint; its reply goes to the same handler as
	 * loadPlayNum's, with 1 instead of 0 as the first integer argument.
	 */
	final void reportPlayNum() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
		HttpSender.send(this, "http://www.app.example/api/user/userPlayNum", handler, 1, 2, params);
	}
	
	private void loadPlayNum() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
		HttpSender.send(this, "http://www.app.example/api/user/getuserplaynum", handler, 0, 2, params);
	}
	
	void setControlsVisible(boolean visible) {
		if (visible) {
			titleLayout.setVisibility(View.VISIBLE);
			knowledgeText.setVisibility(View.VISIBLE);
			practiseLayout.setVisibility(View.VISIBLE);
			videoNameLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
			knowledgeText.setVisibility(View.GONE);
			practiseLayout.setVisibility(View.GONE);
			videoNameLayout.setVisibility(View.GONE);
		}
	}

    boolean paused = false;

    /**
     * Restarts only a video left paused by pauseVideo; after stopVideo or onPause, paused is
     * false, so this does nothing and playVideo must load the URL again.
     */
    protected void resumePlayback() {
        if (videoView == null) {
            return;
        }
        if (paused) {
            videoView.start();
            coverImage.setVisibility(View.GONE);
            paused = false;
            playing = true;
        }
    }

	/**
	 * Loads url into the view, starts it and seeks to msec, so a caller can continue from a saved
	 * position, e.g. 30000 starts thirty seconds in. The play button is disabled here, and
	 * stopVideo is the method in this class that enables it again. Prepared, completion and error
	 * listeners are separate objects holding this activity.
	 */
	@SuppressWarnings("deprecation")
	protected void playVideo(final int msec) {
		Toast.makeText(context, "双击全屏播放！", Toast.LENGTH_SHORT).show();
		Log.i(logTag, "开始播放");
		// 设置需要播放的视频
		videoView.setVideoURI(Uri.parse(url));
		videoView.start();
		videoView.seekTo(msec);

		videoView.setOnPreparedListener(new MediaPreparedListener(this));

		playButton.setEnabled(false);

		// 播放完成回调
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));

		videoView.setOnErrorListener(new PlaybackErrorListener(this));

	}
	
	/**
	 * Starts true and is cleared by onPause when it stops a running video.
	 */
	boolean autoResume = true;
	
	/**
	 * Acts only while the view is really playing, so a second call changes nothing; the pause
	 * button text switches to the resume label and the cover image is shown over the frozen frame.
	 */
	protected void pauseVideo() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.pause();
			pauseButton.setText("继续");
			playing = false;
			paused = true;
			coverImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * stopPlayback releases the loaded video, which is why paused is cleared and the play button
	 * re-enabled: resumePlayback cannot restart a stopped view.
	 */
	protected void stopVideo() {
		if (videoView != null && videoView.isPlaying()) {
			videoView.stopPlayback();
			playButton.setEnabled(true);
			playing = false;
			paused = false;
			coverImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Saves the container's current pixel size, then sets container and video to MATCH_PARENT;
	 * setLayoutParams is called with the same edited params object so the views lay out again. It
	 * returns the saved height, or the previous value, 0 at first, when there is no container.
	 */
	public int expandVideo() {
		if (videoContainer != null) {
			
			containerHeight = videoContainer.getHeight();
			containerWidth = videoContainer.getWidth();
			
			videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			
			videoContainer.setLayoutParams(videoContainer.getLayoutParams());
			videoView.setLayoutParams(videoView.getLayoutParams());
		}
		return containerHeight;
	}
	
	/**
	 * Writes the size saved by expandVideo back onto both views, e.g. a 720 by 405 container
	 * returns to exactly 720 by 405, and returns that height.
	 */
	public int restoreVideoSize() {
		if (videoContainer != null) {
			videoContainer.getLayoutParams().height = containerHeight;
			videoContainer.getLayoutParams().width = containerWidth;
			videoView.getLayoutParams().height = containerHeight;
			videoView.getLayoutParams().width = containerWidth;
			videoContainer.setLayoutParams(videoContainer.getLayoutParams());
			videoView.setLayoutParams(videoView.getLayoutParams());
		}
		return containerHeight;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Knowledge point, video and URL come from the intent extras; of these only video and
	 * knowledgePoint are checked for null before use.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_trainingmedia);
		
		knowledgePoint = (KnowledgePoint) getIntent().getSerializableExtra("knowledge");
		video = (QusetionVideo) getIntent().getSerializableExtra("questionVideo");
		url = getIntent().getStringExtra("url");
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		videoView = (MyVideoView) findViewById(R.id.sv_video);
		
		loadingProgress = (ProgressBar) findViewById(R.id.loading_video);

		playButton = (Button) findViewById(R.id.btn_play);
		pauseButton = (Button) findViewById(R.id.btn_pause);
		replayButton = (Button) findViewById(R.id.btn_replay);
		stopButton = (Button) findViewById(R.id.btn_stop);
		
		videoNameLayout = (LinearLayout) findViewById(R.id.video_name_rl);
		videoNumText = (TextView) findViewById(R.id.video_num);
		videoNameText = (TextView) findViewById(R.id.video_name);
		videoInfoText = (TextView) findViewById(R.id.video_info);
		// A null or empty name or description falls back to the placeholder text; when there is no
		// video extra, both text views keep their layout text.
		if(video != null) {
			if(!"".equals(video.getVideoName()) && video.getVideoName() != null) {
				videoNameText.setText(video.getVideoName());
			} else {
				videoNameText.setText("无");
			}
			
			if(!"".equals(video.getVideoDesc()) && video.getVideoDesc() !=  null) {
				videoInfoText.setText(video.getVideoDesc());
			} else {
				videoInfoText.setText("无");
			}
		}
		loadPlayNum();
		knowledgeText = (TextView) findViewById(R.id.trainingmedia_know_tv);
		if(knowledgePoint != null) {
			knowledgeText.setText("知识点：" + knowledgePoint.getName());
		}
		videoContainer = (FrameLayout) findViewById(R.id.videoview_rl);
		
		coverImage = (ImageView) findViewById(R.id.videoview_iv);

		appreciationLayout = (RelativeLayout) findViewById(R.id.appreciation_rl);
		criticismLayout = (RelativeLayout) findViewById(R.id.criticism_rl);
		
		videoContainer.setOnClickListener(new SingleTapListener(this));
        appreciationLayout.setOnClickListener(new AppreciationClickListener(this));
        criticismLayout.setOnClickListener(new CriticismClickListener(this));
		
		titleLayout = findViewById(R.id.title_layout);
		titleBackLayout = (RelativeLayout) titleLayout.findViewById(R.id.title_back_rl);
		// The back row is made visible and wired to MediaFinishClickListener; the title below
		// reads currentSubject from the session, so it must be set before this screen opens.
		titleBackLayout.setVisibility(View.VISIBLE);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv))
				.setText(UserSession.getInstance().currentSubject.getSubjectName() + "练习|同步辅导");
		
		titleRightLayout = (RelativeLayout) titleLayout.findViewById(R.id.title_right_rl);
		titleRightLayout.setVisibility(View.GONE);
		titleRightLayout.setOnClickListener(new EmptyClickListener(this));
		titleBackLayout.setOnClickListener(new MediaFinishClickListener(this));
		
		practiseLayout = (RelativeLayout) findViewById(R.id.practise_rl);
		practiseLayout.setOnClickListener(new OpenKnowledgeProblemListener(this));
		
	}

}
