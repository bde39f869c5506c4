/*
 * Shows one student's wrong questions in a paged pull-to-refresh list, optionally narrowed by
 * subject tab. onCreate reads the student name, jdid and class name from the intent, then
 * loadAllWrongQuestions fetches page 1 for every subject. loadWrongQuestions repeats the request
 * for the current subjectId and pageNo, and parseWrongQuestions appends each page to questions,
 * the list the adapter shares. onRefresh resets to page 1, onLoadMore advances pageNo until it
 * passes totalPage, and onLoadComplete stops both list spinners and stamps the refresh time.
 */
package com.telbevio.emp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.Json;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.StudentErrorAdapter;
import com.telbevio.emp.domain.Question;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.pullrefersh.XListViewListener;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentErrorActivity extends BaseActivity implements
		XListViewListener, OnXListViewListener {
	
	TextView algebraTab;// 代数
	TextView englishTab;// 英语
	TextView chemistryTab;// 化学
	TextView physicsTab;// 物理

	String className;//班级名称
	private String studentName;//学生名称
	private String extraId;
	
	private StudentErrorAdapter adapter;
	private XListView listView;

	private Button backButton;
	private Button rightButton;
	
	/**
	 * Pages count from 1; totalPage is overwritten from each reply, while requests send a page
	 * size of "5".
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	private int totalPage = 1;
	private String totalSize;// 错误数量
	/**
	 * Empty means all subjects; onRefresh and onLoadMore reuse whatever value is current.
	 */
	String subjectId;
	
	private TextView reportTotal;// 报告
	TextView errorTotal; // 错题总数
	RelativeLayout waitingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_student_error);
		initViews();
		waitingLayout.setVisibility(View.VISIBLE);
		loadAllWrongQuestions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		Intent intent = getIntent();
		studentName = intent.getStringExtra("studentname");
		extraId = intent.getStringExtra("jdid");
		className = intent.getStringExtra("classesname");
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		waitingLayout.setVisibility(View.VISIBLE);
		
		((TextView) this.findViewById(R.id.student_error_top_layout)
				.findViewById(R.id.teacher_title_wrong_tv))
				.setText(studentName);
		((TextView) this.findViewById(R.id.student1))
				.setText(studentName);
		errorTotal = (TextView) findViewById(R.id.error_totel);
		reportTotal = (TextView) findViewById(R.id.report_totel);

		backButton = (Button) findViewById(R.id.teacher_back_btn);
		backButton.setBackgroundResource(R.drawable.ctbri_teacher_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new StudentErrorCloseListener(this));

		rightButton = (Button) findViewById(R.id.teacher_right_btn);
		rightButton.setBackgroundResource(R.drawable.ctbri_teacher_error);

		listView = (XListView) findViewById(R.id.ctb_student_error_lv);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		listView.setOnItemClickListener(new StudentErrorItemListener(this));

		algebraTab = (TextView) findViewById(R.id.student_error_algebra_tv);
		englishTab = (TextView) findViewById(R.id.student_error_english_tv);
		chemistryTab = (TextView) findViewById(R.id.student_error_chemistry_tv);
		physicsTab = (TextView) findViewById(R.id.student_error_physics_tv);

		algebraTab.setOnClickListener(new StudentErrorMathListener(this));
		englishTab.setOnClickListener(new StudentErrorEnglishListener(this));
		chemistryTab.setOnClickListener(new StudentErrorChemistryListener(this));
		physicsTab.setOnClickListener(new StudentErrorPhysicsListener(this));

	}

	@SuppressLint("SimpleDateFormat")
	final void onLoadComplete() {
		Logger.log("start");
		listView.stopRefresh();
		listView.stopLoadMore();

		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		listView.setRefreshTime(format.format(date));

	}

	/**
	 * The first tab gets the green background and white text; the other three are reset to the
	 * plain style.
	 */
	public void highlightSubjectTab(TextView highlightedTextView,
			TextView tab2, TextView tab3, TextView tab4) {
		highlightedTextView
				.setBackgroundResource(R.drawable.ctbri_green_btn);
		highlightedTextView.setTextColor(getResources().getColor(
				R.color.ctbri_white));
		tab2.setBackgroundResource(R.drawable.ctbri_while_1_btn);
		tab2.setTextColor(getResources().getColor(R.color.ctbri_detail_text_color));
		tab3.setBackgroundResource(R.drawable.ctbri_while_1_btn);
		tab3.setTextColor(getResources().getColor(R.color.ctbri_detail_text_color));
		tab4.setBackgroundResource(R.drawable.ctbri_while_1_btn);
		tab4.setTextColor(getResources().getColor(R.color.ctbri_detail_text_color));
	}

	@Override
	public void onRefresh() {
		// The list is cleared and the page reset before the request, so page 1 replaces the old
		// rows instead of being appended.
		pageNo = 1;
		questions.clear();
		waitingLayout.setVisibility(View.VISIBLE);
		loadWrongQuestions(subjectId);
	}

	@Override
	public void onLoadMore() {
		// pageNo is raised before the check. Example: totalPage 3 and pageNo 3 gives 4 > 3, so a
		// toast shows and nothing loads; pageNo stays 4, and only onRefresh brings it back to 1.
		pageNo++;
		if (pageNo > totalPage) {
			Toast.makeText(context, R.string.ctbri_more_not_next_page_hint,
					Toast.LENGTH_SHORT).show();
			waitingLayout.setVisibility(View.GONE);
			onLoadComplete();
		} else {
			waitingLayout.setVisibility(View.VISIBLE);
			loadWrongQuestions(subjectId);
		}

	}
	/**
	 * Shared by reference with the adapter, so it is only cleared or appended to and never
	 * reassigned.
	 */
	ArrayList<Question> questions = new ArrayList<Question>();
	/**
	 * 加载学生错题
	 */
	void loadWrongQuestions(String subjectId) {
		JSONObject condition = new JSONObject();
		try {
			condition.put("subjectid", subjectId);
			condition.put("extraid", extraId);
			condition.put("startTime", "");
			condition.put("endTime", "");
			condition.put("pageNo", "" + pageNo);
			condition.put("pageSize", "5");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON text is joined unencoded into a single "subject=" parameter string.
		String params = "subject=" + condition.toString();
		HttpTask task = new HttpTask(context,
				"http://www.service.example/EasyCheck/api/teacher/getWrongQuestion", params, 1);
		task.setHandler(handler);
		// Codes 0 and 1 tag the reply messages sent to handler.
		task.setMessageCodes(0, 1);
		task.execute();
	}

	/**
	 * 解析
	 * 
	 * @param json
	 * @throws JSONException
	 */
	final void parseWrongQuestions(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject object = new JSONObject(json);
		// If totalPage is missing, optString returns "" and parseInt throws NumberFormatException.
		totalPage = Integer.parseInt(object.optString("totalPage"));
		totalSize = object.optString("totalSize");

		json = object.optString("msg");
		JSONObject msg = new JSONObject(json);
		Logger.log("json>>--------" + json);
		ArrayList<Question> questionsTempList = null;
		// The questions array sits inside the "msg" object; each errorPic has every ";" removed
		// and becomes the question image, e.g. "a.png;" becomes "a.png".
		Question[] array = Json.fromJson(msg.optString("questions"),
				Question[].class);
		questionsTempList = new ArrayList<Question>();
		for (Question question : array) {
			Logger.log("" + question.getErrorPic());
			question.setQuestionimg(""
					+ question.getErrorPic().replace(";", ""));
			questionsTempList.add(question);
		}
		// 累加

		questions.addAll(questionsTempList);
		errorTotal.setText(totalSize);
		// The adapter is made once around questions; later pages only notify it.
		if (adapter == null) {
			adapter = new StudentErrorAdapter(context, questions);
			listView.setAdapter(adapter); 
		} else {
			errorTotal.setText(totalSize);
			adapter.notifyDataSetChanged();
		}
	}

	private Handler handler = new Handler(new StudentErrorHandler(this));

	// 全部
	private void loadAllWrongQuestions() {
		subjectId = "";
		JSONObject condition = new JSONObject();
		try {
			condition.put("subjectid", "");
			condition.put("extraid", extraId);
			condition.put("startTime", "");
			condition.put("endTime", "");
			condition.put("pageNo", "" + pageNo);
			condition.put("pageSize", "5");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String params = "subject=" + condition.toString();
		HttpTask task = new HttpTask(context,
				"http://www.service.example/EasyCheck/api/teacher/getWrongQuestion", params, 1);
		task.setHandler(handler);
		task.setMessageCodes(0, 1);
		task.execute();
	}

}
