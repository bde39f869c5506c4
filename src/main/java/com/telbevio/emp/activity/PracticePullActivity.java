/*
 * Shows the review page for one practice question passed in through the intent. It marks the
 * chosen answer as right, wrong or blank, shows a star row, and builds rows for the stem, the
 * options and the analysis, loading any embedded images asynchronously. onCreate reads the extras
 * before building views, because initViews and showStem both read practiseKnowledge. It then sends
 * two HTTP requests whose replies come back through the shared handler; the handle and show
 * methods parse them and update the title icon, isCollected and the statistics line. A MediaPlayer
 * created in initViews plays the question's audio and is released in onDestroy.
 */
package com.telbevio.emp.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Option;
import com.telbevio.emp.domain.PractiseKnowledge;
import com.telbevio.emp.domain.QuestionStoreCode;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精准练习，答案页面
 */
public class PracticePullActivity extends BaseActivity {
	/**
	 * Created in initViews and set back to null by releaseMediaPlayer, so it is null once the
	 * activity has been destroyed.
	 */
	MediaPlayer mediaPlayer;

	View titleLayout;
	RelativeLayout titleBackRl;
	ImageView titleRightIv;
	RelativeLayout titleRightRl;
	Button titleBackBtn;
	TextView knowledgeTv;
	ImageView score1Iv;
	ImageView score2Iv;
	ImageView score3Iv;
	ImageView score4Iv;
	ImageView score5Iv;

	LinearLayout approximateLayout;
	LinearLayout analysisLayout;
	TextView rightChoseValueTv;
	TextView selectValueTv;
	TextView countTv;
	ImageView knowledgeExpertIv;
	RelativeLayout knowledgeExpert;

	RelativeLayout waitingLayout;

	PractiseKnowledge practiseKnowledge;
	String examProblemNum;
	String pager;

	/**
	 * Text size shared by the stem view and by every key and value view that addOptionViews
	 * builds.
	 */
	int textSize = 16;
	boolean playing = false;
	boolean prepared = false;
	String answerText = "";
	String stemText = "";
	boolean collected = false;
	/**
	 * Follows the title icon: set to true or false by the collect, cancel and status replies, each
	 * alongside the matching drawable.
	 */
	boolean isCollected = false;
	boolean collectPending = false;
	String selectedText = "";
	String rightText = "";

	/**
	 * Every HttpSender.send call in this class passes this handler, each with a different number
	 * (2, 5, 7, 8).
	 */
	private Handler handler = new Handler(new PracticePullHandler(this));
	boolean loading = false;
	boolean audioReady = false;
	/**
	 * Read only by showStatistics; when null, the statistics text leaves out the knowledge-point
	 * clause.
	 */
	String knowledgeNames;
	/**
	 * Replaced by a freshly parsed list each time handleCollectStatus runs.
	 */
	List<QuestionStoreCode> collectList;
	TextView problemOkTv; // 是否答对 提示
	LinearLayout answerLayout; // 本题解答解析 线性布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_practice_pull);
		// Must come before initViews, which dereferences practiseKnowledge straight away.
		readIntentExtras();
		initViews();

		// The waiting overlay is shown before the question-count and collect-status requests go
		// out.
		waitingLayout.setVisibility(View.VISIBLE);
		requestQuestionCount();
		queryCollectStatus(practiseKnowledge.getCode());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log("onDestroy-----------------------onDestroy");
		// Releases the player after the activity has been torn down.
		releaseMediaPlayer();
	}

	public void playAudio(String audioUrl) {
		try {
			// reset returns the player to the idle state, so a new data source can be set even
			// after earlier playback. prepareAsync returns at once, and the prepared listener set
			// in initViews is notified when the audio is ready.
			mediaPlayer.reset();
			// 设置需要播放的音频
			mediaPlayer.setDataSource(audioUrl);
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the user id from UserSession, the question code and the collect id, which is sent
	 * under the key "code".
	 */
	void deleteCollectQuestion(String collectId, String questionCode) {
		String url = "http://www.practice.example/yx-api/practice/deleteCollectQuetionsCount";
		ArrayList<BasicNameValuePair> postDatas = new ArrayList<BasicNameValuePair>();
		postDatas.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		postDatas.add(new BasicNameValuePair("questionCode", questionCode));
		postDatas.add(new BasicNameValuePair("code", collectId));
		HttpSender.send(this, url, handler, 7, 1, postDatas);
	}

	void readIntentExtras() {
		// The "problem" extra must hold a PractiseKnowledge, or this cast throws.
		practiseKnowledge = (PractiseKnowledge) getIntent()
				.getSerializableExtra("problem");
		// Both strings appear in the stem prefix as "(第pager/num题 )"; a missing extra is printed
		// as "null".
		examProblemNum = getIntent().getStringExtra("exam_problem_num");
		pager = getIntent().getStringExtra("pager");
	}

	/**
	 * The "msg" field is itself a JSON string and is parsed a second time. A value of "0" switches
	 * to the filled icon and sets isCollected; any other value only shows a failure toast.
	 */
	void handleCollectResponse(String response) throws JSONException {
		Logger.log("json>>" + response);
		JSONObject json = new JSONObject(response);
		// optString returns an empty string for a missing key, and new JSONObject on that throws a
		// JSONException, which goes to the caller.
		JSONObject msg = new JSONObject(json.optString("msg"));
		if (msg.optString("value").equals("0")) {
			Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_LONG)
					.show();
			titleRightIv.setImageResource(R.drawable.ctbri_title_store);
			isCollected = true;
		} else {
			Toast.makeText(getApplicationContext(), "收藏失败！", Toast.LENGTH_LONG)
					.show();
		}
	}

	void initViews() {
		// 是否答对 提示
		problemOkTv = (TextView) findViewById(R.id.problem_ok);
		// If the selection equals the answer, the question is marked right. An empty selection is
		// marked unanswered, and anything else, including null, is marked wrong. For example,
		// answer "B" with selection "" shows "本题未解答！".
		String selactAnswer = practiseKnowledge.getSelactAnswer();
		if (practiseKnowledge.getAnswer().equals(selactAnswer)) {
			problemOkTv.setBackgroundResource(R.drawable.exam_pull_result_bg);
			problemOkTv.setText("本题答对了！");
		} else {
			if ("".equals(selactAnswer)) {
				problemOkTv.setBackgroundResource(R.drawable.exam_pull_result_bg1);
				problemOkTv.setText("本题未解答！");
			} else {
				problemOkTv.setBackgroundResource(R.drawable.exam_pull_result_bg1);
				problemOkTv.setText("本题答错了！");
			}
		}
		// 本题解答解析 线性布局
		answerLayout = (LinearLayout) findViewById(R.id.ll_answer);
		// Stays hidden unless showStem finds at least one analysis entry.
		answerLayout.setVisibility(View.GONE);
		// Each player listener receives this activity.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new PracticeAudioCompletionListener(this));
		mediaPlayer.setOnPreparedListener(new PracticeAudioPreparedListener(this));
		mediaPlayer.setOnErrorListener(new PracticeAudioErrorListener(this));

		selectValueTv = (TextView) findViewById(R.id.problemknowledge_select_value_tv);
		rightChoseValueTv = (TextView) findViewById(R.id.problemknowledge_rightchose_value_tv);
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);

		approximateLayout = (LinearLayout) findViewById(R.id.ll_approximate_problem);
		analysisLayout = (LinearLayout) findViewById(R.id.ll_analysis_problem);

		titleLayout = findViewById(R.id.title_layout);

		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText(R.string.ctbri_practice_pull);

		titleRightRl = (RelativeLayout) titleLayout
				.findViewById(R.id.title_right_rl);
		titleRightIv = (ImageView) titleRightRl.findViewById(R.id.title_right_iv);
		// The title icon starts as the not-collected image until the status reply arrives.
		titleRightIv.setImageResource(R.drawable.ctbri_title_store_press);

		titleRightRl.setVisibility(View.VISIBLE);
		titleRightRl.setOnClickListener(new PracticeNextClickListener(this));

		titleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleBackRl.setVisibility(View.VISIBLE);

		titleBackBtn = (Button) titleLayout.findViewById(R.id.title_back_btn);
		// The back button is hidden; clicks are handled by the surrounding title_back_rl row.
		titleBackBtn.setVisibility(View.GONE);

		titleBackRl.setOnClickListener(new PracticeFinishClickListener(this));

		knowledgeTv = (TextView) findViewById(R.id.knowledgepractise_knowledge_tv);
		knowledgeTv.setText("知识点名：" + practiseKnowledge.getKnowledges());

		score1Iv = (ImageView) findViewById(R.id.score1_iv);
		score2Iv = (ImageView) findViewById(R.id.score2_iv);
		score3Iv = (ImageView) findViewById(R.id.score3_iv);
		score4Iv = (ImageView) findViewById(R.id.score4_iv);
		score5Iv = (ImageView) findViewById(R.id.score5_iv);
		countTv = (TextView) findViewById(R.id.problemknowledge_count_tv);
		countTv.setVisibility(View.GONE);
		knowledgeExpertIv = (ImageView) findViewById(R.id.knowledge_expert_iv);
		knowledgeExpert = (RelativeLayout) findViewById(R.id.knowledge_expert);
		String audio = practiseKnowledge.getAudio();
		// The audio row is hidden when the audio value is null, empty or the literal text "null".
		knowledgeExpert.setVisibility(audio == null || "".equals(audio) || "null".equals(audio) ? View.GONE : View.VISIBLE);
		knowledgeExpert.setOnClickListener(new PracticeAudioPlayClickListener(this));
		// Runs last, because it fills the views and layouts looked up above.
		showStem();
	}

	/**
	 * Unlike the collect reply, success here is read from the top-level "state" field. A value of
	 * "0" restores the outline icon and clears isCollected.
	 */
	void handleCancelCollectResponse(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		if (json.optString("state").equals("0")) {
			Toast.makeText(getApplicationContext(), "取消成功！", Toast.LENGTH_LONG).show();
			titleRightIv.setImageResource(R.drawable.ctbri_title_store_press);
			isCollected = false;
		} else {
			Toast.makeText(getApplicationContext(), "取消失败！", Toast.LENGTH_LONG).show();
		}
	}

	void showStem() {
		if (practiseKnowledge != null) {
			// Defaults to 3 stars when the star value cannot be parsed. For example, "4" shows
			// four icons, "abc" shows three, and "0" or "7" shows one.
			int score = 3;
			try {
				score = Integer.parseInt(practiseKnowledge.getStar());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// All five icons are hidden first, so each branch only needs to show the first N.
			score1Iv.setVisibility(View.GONE);
			score2Iv.setVisibility(View.GONE);
			score3Iv.setVisibility(View.GONE);
			score4Iv.setVisibility(View.GONE);
			score5Iv.setVisibility(View.GONE);
			if (score == 5) {
				score1Iv.setVisibility(View.VISIBLE);
				score2Iv.setVisibility(View.VISIBLE);
				score3Iv.setVisibility(View.VISIBLE);
				score4Iv.setVisibility(View.VISIBLE);
				score5Iv.setVisibility(View.VISIBLE);
			} else if (score == 4) {
				score1Iv.setVisibility(View.VISIBLE);
				score2Iv.setVisibility(View.VISIBLE);
				score3Iv.setVisibility(View.VISIBLE);
				score4Iv.setVisibility(View.VISIBLE);
			} else if (score == 3) {
				score1Iv.setVisibility(View.VISIBLE);
				score2Iv.setVisibility(View.VISIBLE);
				score3Iv.setVisibility(View.VISIBLE);
			} else if (score == 2) {
				score1Iv.setVisibility(View.VISIBLE);
				score2Iv.setVisibility(View.VISIBLE);
			} else if (score == 1) {
				score1Iv.setVisibility(View.VISIBLE);
			} else {
				score1Iv.setVisibility(View.VISIBLE);
			}

			String originStem = practiseKnowledge.getStem();
			// The pieces of the stem between image-URL matches, handed to each image listener
			// together with that image's index.
			String[] original = originStem.split(StringUtils.imageUrlRegex);
			LinearLayout horizontalLayout = new LinearLayout(context);
			LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			horizontalParams.setMargins(0, 0, 0, 36);
			horizontalLayout.setLayoutParams(horizontalParams);
			horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView stemTV = new TextView(context);
			stemTV.setTextSize(textSize);
			stemTV.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			// Only a stem containing "http:" takes the image path. The text shows the part before
			// the first extracted URL, and each URL is loaded asynchronously with its index i.
			if (originStem.contains("http:")) {
				ArrayList<String> urls = StringUtils.extractImageUrls(originStem);
				int length = urls.size();
				// If no URL is extracted despite the "http:" test, the whole stem is shown
				// instead.
				stemTV.setText("(第" + pager + "/" + examProblemNum + "题 ) "
						+ (length != 0 ? originStem.substring(0, originStem.indexOf(urls.get(0))) : originStem));
				for (int i = 0; i < length; i++) {
					String url = urls.get(i);
					Logger.log("url>>" + url);
					ImageLoader.getInstance().loadImage(url, new SimpleImageSpanListener(this, stemTV, i, original));
				}
			} else {
				stemTV.setText("(第" + pager + "/" + examProblemNum + "题 ) " + originStem);
			}
			horizontalLayout.addView(stemTV, params);
			horizontalLayout.requestLayout();
			// The stem row is added before the option rows, so it appears first in
			// approximateLayout.
			approximateLayout.addView(horizontalLayout);

			// Options are drawn as type 1 into approximateLayout and analysis entries as type 2
			// into analysisLayout. analysisLayout is cleared first so its rows are not duplicated.
			if (practiseKnowledge.getOption() != null
					&& practiseKnowledge.getOption().size() != 0) {
				addOptionViews(practiseKnowledge.getOption(), 1, approximateLayout);
			}

			if (practiseKnowledge.getAnalyze() != null
					&& practiseKnowledge.getAnalyze().size() != 0) {
				answerLayout.setVisibility(View.VISIBLE); // 展示本题解答解析
				analysisLayout.removeAllViews();
				addOptionViews(practiseKnowledge.getAnalyze(), 2, analysisLayout);
			}

			// A one-pixel, full-width divider closes the question block.
			View divider = new View(context);
			divider.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
			approximateLayout.addView(divider);
		}
	}

	/**
	 * Builds one horizontal row per entry, holding a "key: " label and a value view. Type 1 reads
	 * the option key and value and applies answer highlighting; any other type reads the analyze
	 * key and value and is not highlighted.
	 */
	void addOptionViews(List<Option> options, int type, LinearLayout layout) {
		int size = options.size();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < size; i++) {
			LinearLayout horizontalLayout = new LinearLayout(context);
			horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			horizontalParams.setMargins(0, 32, 0, 0);
			horizontalLayout.setLayoutParams(horizontalParams);
			horizontalLayout.setPadding(16, 32, 0, 32);

			TextView optionTV = new TextView(context);
			optionTV.setTextSize(textSize);
			optionTV.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			String key;
			if (type == 1) {
				key = options.get(i).getOptionKey();
			} else {
				if (i == 0) {
					key = options.get(i).getAnalyzeKey();
				} else {
					key = options.get(i).getAnalyzeKey();
				}
			}
			optionTV.setText(key + ": ");
			// Each row's id is its position in the list, so ids restart at 0 for each call.
			horizontalLayout.setId(i);
			horizontalLayout.addView(optionTV);

			TextView valueTV = new TextView(context);
			valueTV.setTextSize(textSize);
			valueTV.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			String value;
			if (type == 1) {
				value = options.get(i).getOptionValue();
			} else {
				value = options.get(i).getAnalyzeValue();
			}
			// For a value with images, only the text before the first URL is set here; the
			// listener receives the index, the count, the full URL list and the raw value. If no
			// URL is extracted, the value view stays blank.
			if (value.contains("http:")) {
				ArrayList<String> urls = StringUtils.extractImageUrls(value);
				int length = urls.size();
				if (length != 0) {
					valueTV.setText(value.substring(0, value.indexOf(urls.get(0))));
				}
				for (int j = 0; j < length; j++) {
					String url = urls.get(j);
					ImageLoader.getInstance().loadImage(url, new AnswerImageSpanListener(this, valueTV, j, length, urls, value));
				}
			} else {
				valueTV.setText(value);
			}
			horizontalLayout.addView(valueTV, params);
			horizontalLayout.requestLayout();

			// The selected row is tinted sub01_30 if wrong or main0130 if right. The correct row
			// is then always set to main0130. For example, with answer "A" and selection "C", row
			// C gets sub01_30 and row A gets main0130.
			if (type == 1) {
				String answer = practiseKnowledge.getAnswer();
				String selectedAnswer = practiseKnowledge.getSelactAnswer();
				if (key.equals(selectedAnswer)) {
					if (answer.equals(selectedAnswer)) {
						horizontalLayout.setBackgroundColor(getResources().getColor(
								R.color.ctbri_main0130));
					} else {
						horizontalLayout.setBackgroundColor(getResources().getColor(
								R.color.ctbri_sub01_30));
					}
				}
				if (key.equals(answer)) {
					horizontalLayout.setBackgroundColor(getResources().getColor(
							R.color.ctbri_main0130));
				}
			}

			layout.addView(horizontalLayout);
		}
		layout.requestLayout();
	}

	/**
	 * The "msg" field is parsed as an array, and only the first entry's collectType is checked:
	 * "1" means collected. A null or empty list leaves the icon and isCollected unchanged.
	 */
	void handleCollectStatus(String response) throws JSONException {
		if (collectList != null) {
			collectList.clear();
		}
		JSONObject json = new JSONObject(response);
		collectList = JSON.parseArray(json.optString("msg"),
				QuestionStoreCode.class);
		if (collectList != null && collectList.size() > 0) {
			if (collectList.get(0).getCollectType().equals("1")) {
				titleRightIv.setImageResource(R.drawable.ctbri_title_store);
				isCollected = true;
			} else {
				titleRightIv.setImageResource(R.drawable.ctbri_title_store_press);
				isCollected = false;
			}
		}
	}

	/**
	 * Takes the user id from PrefsUtils here, while the other requests read it from UserSession.
	 * fromtype and practiseType are always sent as "1".
	 */
	void collectQuestion() {
		String url = "http://www.practice.example/yx-api/question/collectQuestion";
		ArrayList<BasicNameValuePair> postDatas = new ArrayList<BasicNameValuePair>();
		postDatas.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(
				PracticePullActivity.this, "userId")));
		postDatas.add(new BasicNameValuePair("gradeName", UserSession.getInstance().gradeName));
		postDatas.add(new BasicNameValuePair("questionCode", practiseKnowledge
				.getCode()));
		postDatas.add(new BasicNameValuePair("fromtype", "1"));
		postDatas.add(new BasicNameValuePair("practiseType", "1"));
		postDatas.add(new BasicNameValuePair("stem", practiseKnowledge.getStem()));
		postDatas
				.add(new BasicNameValuePair("subject", practiseKnowledge.getSubject()));
		postDatas.add(new BasicNameValuePair("knowledgename", practiseKnowledge
				.getKnowledges()));
		HttpSender.send(this, url, handler, 5, 1, postDatas);
	}

	void handleCollectResult(String response) throws JSONException {
		Logger.log("json>>" + response);
		JSONObject json = new JSONObject(response);
		new JSONObject(json.optString("msg"));
	}

	/**
	 * Only the question code is sent.
	 */
	void requestQuestionCount() {
		String url = "http://www.practice.example/yx-api/practice/questionCount";
		ArrayList<BasicNameValuePair> postDatas = new ArrayList<BasicNameValuePair>();
		postDatas.add(new BasicNameValuePair("questionCode", practiseKnowledge
				.getCode()));
		HttpSender.send(this, url, handler, 2, 1, postDatas);
	}

	/**
	 * totalTime, rightTime and wrongTime must all parse as integers, or a NumberFormatException is
	 * thrown after countTv has been looked up. The rate is right/total times 100, left unrounded.
	 * For example, 6 of 8 gives "75.0%", and a total of 0 gives "0.0%".
	 */
	void showStatistics(String response) throws JSONException {
		Logger.log("json>>" + response);
		JSONObject json = new JSONObject(response);
		JSONObject msg = new JSONObject(json.optString("msg"));
		int total = Integer.parseInt(msg.optString("totalTime"));
		int right = Integer.parseInt(msg.optString("rightTime"));
		Integer.parseInt(msg.optString("wrongTime"));
		countTv.setVisibility(View.VISIBLE);
		double percentage = 0;
		if (total > 0) {
			percentage = ((double) right / total);
		}
		if (knowledgeNames != null) {
			countTv.setText("统计分析：考查" + knowledgeNames + "知识点," + total
					+ "人解答，" + right + "人答对,正确率" + (percentage * 100) + "%");
		} else {
			countTv.setText("统计分析：" + total + "人解答，" + right + "人答对,正确率"
					+ percentage * 100 + "%");
		}
	}

	/**
	 * Setting the field to null after release makes any later call do nothing.
	 */
	public void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	void queryCollectStatus(String code) {
		String url = "http://www.practice.example/yx-api/practice/queryUserQuestionCodeCollection";
		ArrayList<BasicNameValuePair> postDatas = new ArrayList<BasicNameValuePair>();
		postDatas.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		postDatas.add(new BasicNameValuePair("questionCode", code));
		HttpSender.send(this, url, handler, 8, 1, postDatas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as handled. Other keys return false
		// without calling the superclass.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		}
		return result;
	}
}
