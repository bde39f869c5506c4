/*
 * Shows the details of one wrong question, loaded by the question id from the intent. onCreate and
 * onNewIntent read the intent, rebuild the views and post the request to handler. parseQuestion
 * turns the reply into question and type, and showQuestion fills in the text, the image and the
 * knowledge tags. The "isTeacher" extra switches to a teacher layout: the edit and same-problem
 * entries are hidden, the class label is used, and the class name replaces the stage name. onStart
 * checks connectivity and posts message 2 to handler when offline.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.ImageLoaderConfig;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.KnowledgeAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Knowledge;
import com.telbevio.emp.domain.Question;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.views.MyGridView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailByUrlActivity extends BaseActivity {

	public RelativeLayout waittingLayout;
	private TextView titleView, typeView, subjectView, gradeView, dateView,
			editView,promptView;
	private Button backButton;
	private ImageView picView;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private RelativeLayout sameProblemLayout;
	private KnowledgeAdapter knowledgeAdapter;
	private ArrayList<Knowledge> knowledgeList = new ArrayList<Knowledge>();
	MyGridView knowledgeGrid;
	private String questionId;
	private String subjectName;
	private String code;
	/**
	 * Null until parseQuestion has built it; showQuestion reads it without a check, so it must run
	 * afterwards.
	 */
	Question question;
	/**
	 * Taken from xgrquestion's "type". "0" and "1" produce labels in showQuestion; any other value
	 * leaves typeView unchanged.
	 */
	private String type;

	private Handler handler = new Handler(new TopicDetailHandler(this));

	/**
	 * The reply is nested: "msg" is a JSON string, and inside it "question" and "xgrquestion" are
	 * JSON strings as well, so each one is parsed separately. The image URL is a fixed server
	 * prefix plus questionimg with every ';' removed. For example, "/img/a.jpg;" becomes prefix +
	 * "/img/a.jpg".
	 */
	void parseQuestion(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		String msg = jsonObject.optString("msg");
		Logger.log("json>>--------" + msg);
		JSONObject msgJson = new JSONObject(msg);
		String questionJson = msgJson.optString("question");
		Logger.log("json>>!!!!!!!!!!!" + questionJson);
		JSONObject questionObject = new JSONObject(questionJson);
		String questionImg = "http://www.api-host.example/yx-api"
				+ questionObject.optString("questionimg").replace(";", "");
		// stage name
		String stageName = getIntent().getBooleanExtra("isTeacher", false) ? getIntent()
				.getStringExtra("classesname")
				: UserSession.getInstance().userInfo.getStagename();

		subjectName = questionObject.optString("subjectname");
		String title = questionObject.optString("title");
		// addtime is treated as epoch milliseconds and formatted as a date only, in the device's
		// default time zone.
		String createTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
				questionObject.optLong("addtime")));
		String selfKnowledge;
		String knowledgeJson = msgJson.optString("xgrquestion");
		JSONObject knowledgeObject = new JSONObject(knowledgeJson);
		selfKnowledge = knowledgeObject.optString("ids");
		type = knowledgeObject.optString("type");
		question = new Question();
		question.setQuestionId(questionId);
		question.setErrorPic(questionImg);
		question.setGradeName(stageName);
		question.setSubjectName(subjectName);
		question.setTitle(title);
		question.setCreateTime(createTime);
		question.setType(type + "");
		// A JSON null comes back from optString as the text "null", which is skipped here. A
		// missing key gives "", which is stored, and showQuestion treats it as having no knowledge
		// tags.
		if (selfKnowledge != null && !selfKnowledge.equals("null")) {
			question.setSelfKnowledge(selfKnowledge);
		}
	}

	private void requestQuestion() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("questionid", questionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the other requests, this body is sent under the form key "question", not
		// "parameter".
		String json = "question=" + jsonObject.toString();
		HttpTask httpTask = new HttpTask(context,
				"http://www.api-host.example/yx-api/question/queryLocalQuestion", json, 1);
		httpTask.setHandler(handler);
		httpTask.setMessageCodes(0, 1);
		httpTask.execute();
	}

	private void initViews() {
		waittingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		waittingLayout.setVisibility(View.VISIBLE);
		typeView = (TextView) findViewById(R.id.tv_type);
		View title = findViewById(R.id.title_layout);
		// 配置title
		((TextView) title.findViewById(R.id.title_wrong_tv))
				.setText(R.string.ctbri_single_wrong_str);

		editView = (TextView) title.findViewById(R.id.right_tv);
		promptView = (TextView) findViewById(R.id.tv_prompt);
		editView.setText("修改");
		editView.setVisibility(View.VISIBLE);
		// Teacher mode hides the edit action and relabels the class row.
		if (getIntent().getBooleanExtra("isTeacher", false)) { // 老师端
			editView.setVisibility(View.GONE);
			((TextView)findViewById(R.id.tv_class_title)).setText("班级:");
		}
		editView.setOnClickListener(new TopicDetailPlaceholderClickListener(
				this));

		backButton = (Button) title.findViewById(R.id.back_btn);
		backButton.setBackgroundResource(R.drawable.ctbri_back_pressed);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new TopicDetailFinishClickListener(this));
		picView = (ImageView) findViewById(R.id.topic_pic_iv);
		subjectView = (TextView) findViewById(R.id.subject_tv);
		picView.setOnClickListener(new TopicDetailErrorPicClickListener(this));
		LinearLayout feelShowLayout = (LinearLayout) findViewById(R.id.lable_type_layout);

		picView = (ImageView) findViewById(R.id.topic_pic_iv);
		subjectView = (TextView) findViewById(R.id.subject_tv);
		titleView = (TextView) findViewById(R.id.topic_name_tv);
		knowledgeGrid = (MyGridView) findViewById(R.id.node_know_gv);
		knowledgeGrid.setOnTouchListener(new TopicDetailScrollTouchListener(
				this, feelShowLayout));
		gradeView = (TextView) findViewById(R.id.grade_tv);
		dateView = (TextView) findViewById(R.id.detail_date_tv);

		sameProblemLayout = (RelativeLayout) findViewById(R.id.lable_sameproblem);
		if(getIntent().getBooleanExtra("isTeacher", false))
			sameProblemLayout.setVisibility(View.GONE);
		sameProblemLayout.setOnClickListener(new TopicDetailIdleClickListener(
				this));
	}

	/**
	 * A null intent keeps the previous questionId and code.
	 */
	public void readIntent(Intent intent) {
		if (intent != null) {
			questionId = intent.getStringExtra("questionid");
			code = intent.getStringExtra("code");
		}
	}

	/**
	 * When offline, this returns false and posts message 2 so the handler can react. It does not
	 * stop requests that are already running.
	 */
	public boolean checkNetwork() {
		boolean isConnected;
		if (!HttpUtils.isNetworkAvailable(context)) {
			Logger.log("network does not work");
			handler.obtainMessage(2).sendToTarget();
			isConnected = false;
		} else {
			isConnected = true;
		}
		return isConnected;
	}

	/**
	 * Must run only after parseQuestion, because it reads both question and type.
	 */
	public void showQuestion() {
		subjectView.setText(question.getSubjectName());
		titleView.setText(question.getTitle());
		if (question.getErrorPic() != null) {
			Logger.log("item.imgeurl============="
					+ question.getErrorPic());
			imageLoader.displayImage(question.getErrorPic(), picView);
		}
		// 标注类型

		if(type.equals("0")){
			typeView.setText("专家标注");
		}else if(type.equals("1")){
			typeView.setText("自行标注");
		}
		// Without self-marked knowledge the grid is hidden, and the prompt appears only for
		// expert-marked ("0") questions.
		if (TextUtils.isEmpty(question.getSelfKnowledge())) {
			knowledgeGrid.setVisibility(View.GONE);
			if(type.equals("0")){
				promptView.setVisibility(View.VISIBLE);
			}
		} else if (question.getSelfKnowledge() != null) {
			// The list is cleared first so that showing a question again does not pile up old
			// tags.
			knowledgeList.clear();
			// Tags are separated by "##". For example, "a##b" produces two Knowledge items named
			// "a" and "b".
			String[] knowledges = question.getSelfKnowledge().split("##");
			for (String name : knowledges) {
				Knowledge knowledge = new Knowledge();
				knowledge.name = name;
				knowledgeList.add(knowledge);
			}
			knowledgeAdapter = new KnowledgeAdapter(context,
					knowledgeList, null);
			knowledgeGrid.setAdapter(knowledgeAdapter);
		}
		gradeView.setText(question.getGradeName());
		dateView.setText(question.getCreateTime());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_wrong_affintity);
		context = TopicDetailByUrlActivity.this;
		readIntent(this.getIntent());
		initViews();
		requestQuestion();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles the bitmap shared through ImageLoaderConfig when this screen is destroyed.
		HttpUtils.recycleBitmap(ImageLoaderConfig.sharedBitmap);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.readIntent(intent);
		initViews();
		requestQuestion();
		Logger.log("start");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!checkNetwork()) {
		}
	}

}
