/*
 * Detail screen for one question sent to a teacher. onCreate takes the AnswerBean from
 * "answer_bean", wires every control, and posts the id and code to queryQuestionDetail; the reply
 * comes to TopicWrongHandler as 1, or as 2 on failure. parseDetail turns that reply into the
 * answer, ratings, comment and pictures. The pictures load on a background thread and return
 * through handler. The audio becomes playable only after the a callback, which swaps the
 * placeholder listener for the play toggle. onDestroy releases the player.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.AnswerBean;
import com.telbevio.emp.utils.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One question sent to a teacher: its pictures, the teacher's answer and audio, a rating on three
 * bars and a comment sent back with updateQuestionNew.
 */
public class TopicWrongActivity extends BaseActivity implements org.a.b.a_2 {
	/**
	 * Comes from the intent; parseDetail writes the detail fields onto this same object.
	 */
	AnswerBean wrongItem;
	ImageView picView;
	TextView pageText, dateText, countText, scoreText;
	private TextView answerText;
	private View prevView, nextView, audioLayout;
	/**
	 * Replaced as a whole on the handler's thread once the downloads finish; imageIndex indexes
	 * into it.
	 */
	List<Bitmap> images = new ArrayList<Bitmap>();
	/**
	 * attitudeRating, speedRating and qualityRating are what buildSubmitJson sends as
	 * teach_attitude, answer_speed and solving_quality.
	 */
	int imageIndex, attitudeRating, speedRating, qualityRating, totalScore;
	/** -1 stopped, 0 playing. */
	int playStatus = -1;
	boolean audioPrepared;
	View loadingLayout, playView;
	MediaPlayer mediaPlayer;
	private String audioPath;
	EditText textEdit;
	Handler handler = new Handler(new TopicWrongHandler(this));

	/**
	 * LoadTask posts under "topic_detail" when the audio download ends.
	 */
	public TopicWrongActivity() {
		org.a.a.a_2.a("topic_detail", this);
	}

	/** "msg" holds the question with the teacher's answer; its "@"-joined pictures become pages. */
	void parseDetail(String json) throws JSONException {
		// A missing "msg" gives an empty string, on which the JSONObject constructor throws, so
		// the caller must handle JSONException.
		JSONObject msg = new JSONObject(new JSONObject(json).optString("msg"));
		wrongItem.setAudio(msg.optString("audio"));
		wrongItem.setSpCode(msg.optString("spCode"));
		wrongItem.setAnalysis(msg.optString("analysis"));
		wrongItem.setSolution(msg.optString("solution"));
		wrongItem.setComment(msg.optString("comment"));
		answerText.setText(wrongItem.getIsCheck() ? "解答：" + wrongItem.getSolution() + "\n解析："
				+ wrongItem.getAnalysis() : "老师尚未解答");
		textEdit.setText(wrongItem.getComment());
		((RatingBar) findViewById(R.id.rating_bar_1)).setRating((float) msg.optDouble("teach_attitude", 0));
		((RatingBar) findViewById(R.id.rating_bar_2)).setRating((float) msg.optDouble("answer_speed", 0));
		((RatingBar) findViewById(R.id.rating_bar_3)).setRating((float) msg.optDouble("solving_quality", 0));
		// Ratings missing from the reply show as 0 stars, the default passed to optDouble; a
		// missing "picture" reads as empty, so no download starts.
		String pictures = msg.optString("picture");
		// Example: "u1@u2" splits into two pages, u1 and u2.
		if (pictures.trim().length() > 0) {
			// The edit screen caches these pages.
			wrongItem.setTags(pictures.split("@"));
			loadImages(wrongItem.getTags());
		}
	}

	/** Downloads the pages off the UI thread; the arrows show once at least one has arrived. */
	private void loadImages(final String[] urls) {
		// A plain thread is used because loadImageSync blocks. The results come back through
		// handler.post, which runs on the thread that built the activity, so only that thread
		// touches images and the views.
		new Thread() {
			@Override
			public void run() {
				final List<Bitmap> loaded = new ArrayList<Bitmap>();
				for (String url : urls) {
					Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
					// Failed downloads are skipped, so three links with one failure give two
					// pages.
					if (bitmap != null) {
						loaded.add(bitmap);
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If no page arrived, the old pages and the hidden arrows stay as they
						// were.
						if (loaded.size() > 0) {
							images = loaded;
							imageIndex = 0;
							picView.setImageDrawable(null);
							picView.setBackgroundDrawable(new BitmapDrawable(images.get(0)));
							pageText.setText((imageIndex + 1) + "/4");
							prevView.setVisibility(View.VISIBLE);
							nextView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}.start();
	}

	/** 0 plays the downloaded audio from the start. */
	void setPlayState(int state) {
		playStatus = state;
		// Only state 0 does anything more than record playStatus.
		if (state == 0) {
			try {
				// reset clears the previous source so the same file can be set again and played
				// from the start; prepare runs synchronously here.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(audioPath);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the play control is shown again, just as stopAudio does.
				playView.setVisibility(View.VISIBLE);
			}
		}
	}

	void stopAudio() {
		// mediaPlayer exists only after the a callback has run.
		mediaPlayer.stop();
		audioPrepared = false;
		playStatus = -1;
		playView.setVisibility(View.VISIBLE);
	}

	/** Posts "question=" + json; the reply comes to handler as okWhat, a failure as failWhat. */
	void postUpdate(String url, String json, int okWhat, int failWhat) {
		HttpTask task = new HttpTask(context, url, "question=" + json, 1);
		task.setHandler(handler);
		task.setMessageCodes(okWhat, failWhat);
		task.execute();
	}

	/** The three bars in the order of the question's rating fields, and the comment. */
	String buildSubmitJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Ids and ratings are sent as strings; an attitudeRating of 4 goes out as "4".
		json.put("id", Integer.toString(wrongItem.getId()));
		json.put("code", wrongItem.getCode());
		json.put("comment", textEdit.getText().toString());
		json.put("teach_attitude", Integer.toString(attitudeRating));
		json.put("answer_speed", Integer.toString(speedRating));
		json.put("solving_quality", Integer.toString(qualityRating));
		return json.toString();
	}

	/** The audio file is in MP3_DIR: the play control now plays it. */
	@Override
	public void a(Object... args) {
		String url = wrongItem.getAudio();
		// With no audio URL there is nothing to play, so the player and the play toggle are never
		// set up.
		if (url == null) {
			return;
		}
		// The last "/" is kept: ".../a1.mp3" gives MP3_DIR + "/a1.mp3". A URL with no "/" makes
		// substring(-1) throw.
		audioPath = StoragePaths.MP3_DIR + url.substring(url.lastIndexOf("/"));
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new TopicWrongAudioPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new TopicWrongAudioCompletedListener(this));
		mediaPlayer.setOnErrorListener(new TopicWrongAudioErrorListener(this));
		// Replacing the listener set in onCreate switches the audio row from the no-audio action
		// to play and stop.
		audioLayout.setOnClickListener(new TopicWrongPlayToggleClickListener(this));
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_topic_wrong);
		wrongItem = (AnswerBean) getIntent().getSerializableExtra("answer_bean");
		View topView = findViewById(R.id.top_layout);
		((TextView) topView.findViewById(R.id.title_wrong_tv)).setText("问题详情");
		View backView = topView.findViewById(R.id.title_back_rl);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new TopicWrongFinishClickListener(this));
		loadingLayout = findViewById(R.id.waitting_layout);
		picView = (ImageView) findViewById(R.id.topic_pic_iv);
		picView.setOnClickListener(new TopicWrongImageDetailClickListener(this));
		prevView = findViewById(R.id.topic_prev_tv);
		prevView.setOnClickListener(new TopicWrongPrevImageClickListener(this));
		nextView = findViewById(R.id.topic_next_tv);
		nextView.setOnClickListener(new TopicWrongNextImageClickListener(this));
		pageText = (TextView) findViewById(R.id.topic_page_tv);
		dateText = (TextView) findViewById(R.id.topic_date_tv);
		answerText = (TextView) findViewById(R.id.topic_answer_tv);
		playView = findViewById(R.id.topic_play_tv);
		audioLayout = findViewById(R.id.topic_audio_rl);
		// A placeholder until the a callback installs the play toggle.
		audioLayout.setOnClickListener(new TopicWrongNoAudioClickListener(this));
		// One listener instance serves all three bars.
		TopicWrongRatingListener ratingListener = new TopicWrongRatingListener(this);
		((RatingBar) findViewById(R.id.rating_bar_1)).setOnRatingBarChangeListener(ratingListener);
		((RatingBar) findViewById(R.id.rating_bar_2)).setOnRatingBarChangeListener(ratingListener);
		((RatingBar) findViewById(R.id.rating_bar_3)).setOnRatingBarChangeListener(ratingListener);
		scoreText = (TextView) findViewById(R.id.topic_score_tv);
		countText = (TextView) findViewById(R.id.topic_count_tv);
		textEdit = (EditText) findViewById(R.id.topic_comment_et);
		textEdit.addTextChangedListener(new TopicWrongCharLimitWatcher(this));
		findViewById(R.id.topic_submit_btn).setOnClickListener(new TopicWrongSubmitClickListener(this));
		findViewById(R.id.topic_edit_btn).setOnClickListener(new TopicWrongEditAnswerClickListener(this));
		findViewById(R.id.topic_knowledge_btn).setOnClickListener(new TopicWrongKnowledgeClickListener(this));
		// Queued before the detail request is sent, so TopicWrongHandler handles what 0 ahead of
		// any reply.
		handler.sendEmptyMessage(0);
		loadingLayout.setVisibility(View.VISIBLE);
		try {
			JSONObject json = new JSONObject();
			json.put("id", Integer.toString(wrongItem.getId()));
			json.put("code", wrongItem.getCode());
			postUpdate("http://www.app.example/yx-api/question/queryQuestionDetail", json.toString(), 1, 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same key and object go to a_2.b here as went to a_2.a in the constructor.
		org.a.a.a_2.b("topic_detail", this);
		if (mediaPlayer != null) {
			// Released and set to null so the player's resources are freed once the screen is
			// gone.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
