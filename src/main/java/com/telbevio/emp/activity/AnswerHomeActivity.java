/*
 * Shows a paged, pull-to-refresh list of questions for the signed-in user, split into four tabs.
 * onCreate reads grade and user id from UserSession, saves them to preferences and builds the
 * views, and onStart asks for the first page while answerList is empty. requestQuestions posts the
 * page number, size, user, grade and tab type. parseQuestions appends parsed beans to answerList
 * and records the page count. Refresh and tab switches reset currentPage to 1 and clear
 * answerList, and load-more advances the page until it passes pageCount.
 */
package com.telbevio.emp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.AnswerBean;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerHomeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnXListViewListener, org.a.b.a_2 {

	private LinearLayout answerLayout;
	private TextView allTv, noAnswerTv, okAnswerTv, stopAnswerTv;
	View allView, noAnswerView, okAnswerView, stopAnswerView;
	private RelativeLayout layout1, layout2, layout3, layout4;
	private XListView listView;
	AnswerHomeListAdapter adapter;
	/**
	 * One-based page number sent as "cp". It is reset to 1 by onRefresh and switchTab and
	 * incremented by onLoadMore.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Taken from "countPage" in the last parsed response. It is 0 until then, so a load-more
	 * before any parse moves currentPage to 2, finds 2 > 0 and shows the no-more-pages hint.
	 */
	private int pageCount;
	private String userId = "123";
	private String grade = "初一";
	/**
	 * Tab type sent as "type". switchTab sets it, and later refresh and load-more requests reuse
	 * it.
	 */
	private int currentType = 1;

	private HttpTask httpTask;
	private boolean isLoading = false;

	RelativeLayout waitingLayout;
	
	/**
	 * Collects beans across pages. onRefresh and switchTab clear it, and onStart fetches only
	 * while it is empty.
	 */
	ArrayList<AnswerBean> answerList = new ArrayList<AnswerBean>();
	ImageLoader imageLoader = ImageLoader.getInstance();

	private Handler handler = new Handler(new AnswerHomeHandler(this));

	public AnswerHomeActivity() {
		org.a.a.a_2.a("ANSWER_HOME_ACTIVITY", this);
	}

	/**
	 * Shows the waiting layout and posts the query. The result goes to handler, and successWhat and
	 * failureWhat are handed to HttpTask unchanged. Nothing in this method hides the waiting layout.
	 */
	final void requestQuestions(int type, int successWhat, int failureWhat) {
		waitingLayout.setVisibility(View.VISIBLE);
		String methodUrl = "http://server.example/yx-api/question/queryQuestionPage";
		JSONObject paramJSon = new JSONObject();
		try {
			// Every value, numbers included, is sent as a string inside the JSON.
			paramJSon.put("cp", Integer.toString(currentPage));
			paramJSon.put("pageSize", Integer.toString(pageSize));
			paramJSon.put("userId", userId);
			paramJSon.put("grade", grade);
			paramJSon.put("type", Integer.toString(type));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole JSON text goes out as one form field named "parameter".
		String postParams = "parameter=" + paramJSon.toString();
		httpTask = new HttpTask(context, methodUrl, postParams, 1);
		httpTask.setHandler(handler);
		httpTask.setMessageCodes(successWhat, failureWhat);
		httpTask.execute();
	}

	/** 解析题目列表返回的json */
	void parseQuestions(String jsonString) throws JSONException {
		JSONObject json = new JSONObject(jsonString);

		String state = json.optString("state");
		Logger.log("state>>" + state);
		// "msg" holds JSON text, not a nested object. A missing field yields an empty string and a
		// JSONException.
		JSONObject msgJson = new JSONObject(json.optString("msg"));
		pageCount = msgJson.optInt("countPage");
		Logger.log("countPage>>" + pageCount);

		// "clozeTest" must hold JSON array text. The constructor never returns null, so only the
		// length test below can skip the loop.
		JSONArray questionsJsonArray = new JSONArray(
				msgJson.optString("clozeTest"));
		if (questionsJsonArray != null && questionsJsonArray.length() > 0) {
			int length = questionsJsonArray.length();
			for (int i = 0; i < length; i++) {
				AnswerBean bean = new AnswerBean();
				JSONObject childJson = questionsJsonArray
						.optJSONObject(i);
				bean.setId(childJson.optInt("id"));
				bean.setCode(childJson.optString("code"));
				bean.setCreateAt(childJson.optString("createAt"));
				bean.setUpdateAt(childJson.optString("update_at"));
				bean.setTitle(childJson.optString("title"));
				bean.setUsername(childJson.optString("username"));
				bean.setGrade(childJson.optString("grade"));
				bean.setSubject(childJson.optString("subject"));
				bean.setIsBack(childJson.optBoolean("isBack"));
				bean.setIsCheck(childJson.optBoolean("isCheck"));
				bean.setQuestionDesc(childJson.optString("questionDesc"));
				String imageString = childJson.optString("picture");
				Logger.log("picture.trim().length()>>" + imageString);
				if (imageString != null && imageString.trim().length() > 1) {
					bean.setPicture(imageString.split("@")[0]);
				}
				answerList.add(bean);
			}
		}
	}

	private void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);

		View topView = findViewById(R.id.top_layout);
		TextView wrongTv = (TextView) topView.findViewById(R.id.title_wrong_tv);
		wrongTv.setTextColor(Color.WHITE);
		wrongTv.setText(context.getString(R.string.ctbri_answer_home_text));
		wrongTv.setVisibility(View.VISIBLE);

		Button rightBtn = (Button) topView.findViewById(R.id.title_right_btn);
		rightBtn.setText("编辑");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new AnswerHomeDeleteListener(this));
		answerLayout = (LinearLayout) findViewById(R.id.answer_layout2);
		allTv = (TextView) findViewById(R.id.all_tv);
		noAnswerTv = (TextView) findViewById(R.id.no_answer_tv);
		okAnswerTv = (TextView) findViewById(R.id.ok_answer_tv);
		stopAnswerTv = (TextView) findViewById(R.id.stop_answer_tv);
		listView = (XListView) findViewById(R.id.answer_lv);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		layout1 = (RelativeLayout) findViewById(R.id.layout_1);
		layout2 = (RelativeLayout) findViewById(R.id.layout_2);
		layout3 = (RelativeLayout) findViewById(R.id.layout_3);
		layout4 = (RelativeLayout) findViewById(R.id.layout_4);

		allTv = (TextView) findViewById(R.id.all_tv);
		noAnswerTv = (TextView) findViewById(R.id.no_answer_tv);
		okAnswerTv = (TextView) findViewById(R.id.ok_answer_tv);
		stopAnswerTv = (TextView) findViewById(R.id.stop_answer_tv);
		allView = findViewById(R.id.all_v);
		noAnswerView = findViewById(R.id.no_answer_v);
		okAnswerView = findViewById(R.id.ok_answer_v);
		stopAnswerView = findViewById(R.id.stop_answer_v);

		// Hides every tab underline and then marks the "all" tab, which matches the starting
		// currentType of 1.
		allView.setVisibility(View.GONE);
		noAnswerView.setVisibility(View.GONE);
		okAnswerView.setVisibility(View.GONE);
		stopAnswerView.setVisibility(View.GONE);

		allTv.setTextColor(getResources().getColor(R.color.ctbri_main01));
		allView.setVisibility(View.VISIBLE);

		answerLayout = (LinearLayout) findViewById(R.id.answer_layout2);
		answerLayout.setOnClickListener(this);

		layout1.setOnClickListener(new AnswerHomeAllTabListener(this));
		layout2.setOnClickListener(new AnswerHomeUnansweredTabListener(this));
		layout3.setOnClickListener(new AnswerHomeAnsweredTabListener(this));
		layout4.setOnClickListener(new AnswerHomeReturnedTabListener(this));

		// The adapter is built before the first request, so switchTab can notify it.
		adapter = new AnswerHomeListAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	final void stopRefreshing() {
		Logger.log("start");
		listView.stopRefresh();
	    listView.stopLoadMore();
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		listView.setRefreshTime(sdf.format(date));

	}

	@Override
	public void a(Object[] args) {
		((Integer) args[0]).intValue();
	}

	@Override
	public void onRefresh() {
		stopRefreshing();
		// The list is cleared and the page reset before the request, so page 1 replaces the old
		// rows instead of being appended to them.
		answerList.clear();
		currentPage = 1;
		requestQuestions(currentType, 0, 1);
	}

	/**
	 * 切换页签
	 */
	public void switchTab(int type) {
	
		// Type 2 highlights okAnswerTv and type 3 highlights noAnswerTv. An unknown type leaves
		// the tab styling alone but is still stored in currentType below.
		switch (type) {
		case 1:
			allTv.setTextColor(getResources().getColor(R.color.ctbri_main01));
			noAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			okAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			stopAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			allView.setVisibility(View.VISIBLE);
			noAnswerView.setVisibility(View.GONE);
			okAnswerView.setVisibility(View.GONE);
			stopAnswerView.setVisibility(View.GONE);
			break;
		case 2:
			allTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			noAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			okAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_main01));
			stopAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			allView.setVisibility(View.GONE);
			noAnswerView.setVisibility(View.GONE);
			okAnswerView.setVisibility(View.VISIBLE);
			stopAnswerView.setVisibility(View.GONE);
			break;
		case 3:
			allTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			noAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_main01));
			okAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			stopAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			allView.setVisibility(View.GONE);
			noAnswerView.setVisibility(View.VISIBLE);
			okAnswerView.setVisibility(View.GONE);
			stopAnswerView.setVisibility(View.GONE);
			break;
		case 4:
			allTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			noAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			okAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			stopAnswerTv.setTextColor(getResources().getColor(R.color.ctbri_main01));
			allView.setVisibility(View.GONE);
			noAnswerView.setVisibility(View.GONE);
			okAnswerView.setVisibility(View.GONE);
			stopAnswerView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// Resets paging and empties the list but sends no request here.
		currentPage = 1;
		currentType = type;

		answerList.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		stopRefreshing();
		// The page is advanced before the check and is not rolled back. With pageCount 3 and
		// currentPage 3, currentPage becomes 4, the hint shows, and each further pull moves it
		// higher still.
		currentPage++;
		if (currentPage > pageCount) {
			Toast.makeText(context, R.string.ctbri_more_not_next_page_hint,
					Toast.LENGTH_SHORT).show();
		} else {
			requestQuestions(currentType, 0, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.answer_layout2:
		// Both ids open the photo upload screen.
		case R.id.take_pic_btn:// 拍照上传
			startActivity(new Intent(context, AnswerPicUploadActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_answer_home);
		// context must be set before the preference and view calls below use it.
		context = this;
		PrefsUtils.saveGradeName(context, UserSession.getInstance().gradeName);
		grade = UserSession.getInstance().gradeName;
		userId = UserSession.getInstance().userId;
		PrefsUtils.saveSettings(context, java.util.Collections.singletonMap("userId", userId));
		Logger.log(userId);
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground. Because it fetches only when the list is
		// empty, coming back from a detail screen keeps the loaded rows and page.
		if (answerList.size()<=0) {
			requestQuestions(currentType, 0, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row item must be an AnswerBean. It is handed to the detail screen under the extra
		// "answer_bean".
		AnswerBean bean = (AnswerBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(context, TopicWrongActivity.class);
		intent.putExtra("answer_bean", bean);
		startActivity(intent);
	}

}
