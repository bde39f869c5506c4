/*
 * Lists the user's questions page by page and lets them be selected for deletion. onStart asks for
 * a page when the list is empty. requestData runs an HttpTask whose reply reaches
 * DeleteAnswerMessageHandler through handler, and parseAnswers appends each page to answers.
 * Pull-to-refresh restarts at page 1, loading more moves on until countPage is passed, and
 * switchTab changes the type filter and empties the list. Selections live in two static
 * collections that the adapter also clears, and buildDeleteParameter joins the selected codes for
 * a delete request.
 */
package com.telbevio.emp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.AnswerBean;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.User;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteAnswerActivity extends BaseActivity implements OnXListViewListener,org.a.b.a_2{
	/**
	 * Page number sent as "cp"; starts at 1 and is reset to 1 by refresh and by tab switches.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Overwritten in onCreate with the session's userId and gradeName.
	 */
	private String userId = "123";
	private String grade = "初一";
	/**
	 * Filter sent as "type"; switchTab sets it to the tab number, 1 to 4.
	 */
	int answerType = 1;
	/**
	 * Total pages from the reply's "countPage"; 0 until the first page is parsed.
	 */
	private int pageCount;
	private User user;
	private HttpTask httpTask;
	private XListView listView;
	RelativeLayout backLayout;
	RelativeLayout waitingLayout;
	ArrayList<AnswerBean> answers = new ArrayList<AnswerBean>();
	AnswerDeleteAdapter adapter;
	ImageLoader imageLoader = ImageLoader.getInstance();
	private TextView allTab;
	private TextView noAnswerTab;
	private TextView okAnswerTab;
	private TextView stopAnswerTab;
	private View allIndicator;
	private View noAnswerIndicator;
	private View okAnswerIndicator;
	private View stopAnswerIndicator;
	private TextView deleteText;

	private RelativeLayout allLayout;
	private RelativeLayout noAnswerLayout;
	private RelativeLayout okAnswerLayout;
	private RelativeLayout stopAnswerLayout;
	/**
	 * Toggled by deleteText; true while that button has selected every loaded answer.
	 */
	boolean selectAll = false;
	/**
	 * Both are static, so selections are shared by every instance; the adapter clears both when it
	 * is made and when a page arrives. checkedStates is keyed by list position and selectedCodes
	 * holds question codes.
	 */
	static ArrayList<String> selectedCodes = new ArrayList<String>();
	static HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	private boolean isLoading = false;

	/**
	 * HttpTask replies arrive through this handler and are processed by
	 * DeleteAnswerMessageHandler.
	 */
	private Handler handler = new Handler(new DeleteAnswerMessageHandler(this));

	/**
	 * Passes this activity to org.a.a.a_2.a under the key "ANSWER_HOME_ACTIVITY", the same key
	 * onKeyDown uses when back is pressed.
	 */
	public DeleteAnswerActivity() {
		org.a.a.a_2.a("ANSWER_HOME_ACTIVITY", this);
	}
	
	/**
	 * Expects a top object whose "msg" is a string holding JSON with "countPage" and a "clozeTest"
	 * array string. It appends to answers without clearing, so callers must clear first when
	 * starting over; a missing "msg" or "clozeTest" yields "", which the JSON constructors reject
	 * with JSONException.
	 */
	void parseAnswers(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		com.telbevio.emp.utils.Logger.log("state>>"
				+ jsonObject.optString("state"));
		JSONObject msgJson = new JSONObject(jsonObject.optString("msg"));
		pageCount = msgJson.optInt("countPage");
		Logger.log("countPage>>" + pageCount);
		JSONArray jsonArray = new JSONArray(msgJson.optString("clozeTest"));
		if (jsonArray != null && jsonArray.length() > 0) {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				AnswerBean bean = new AnswerBean();
				JSONObject childJson = jsonArray.optJSONObject(i);
				// The opt getters return 0, "" or false for missing keys, so a partial item still
				// becomes a bean.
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
				String picture = childJson.optString("picture");
				com.telbevio.emp.utils.Logger.log("picture.trim().length()>>"
						+ picture);
				// only the first of the "@"-separated pictures is kept
				if (picture != null && (picture.trim().length() > 1)) {
					bean.setPicture(picture.split("@")[0]);
				}
				answers.add(bean);
			}
		}
	}

	/**
	 * Shows the waiting layout and starts a new HttpTask whose reply goes to handler. The
	 * successWhat and failureWhat values pass through to that reply.
	 */
	final void requestData(String url, String param, int successWhat, int failureWhat) {
		waitingLayout.setVisibility(View.VISIBLE);
		// Each call makes a new task, so httpTask refers only to the most recent request.
		httpTask = new HttpTask(context, url, param, 1);
		httpTask.setHandler(handler);
		httpTask.setMessageCodes(successWhat, failureWhat);
		httpTask.execute();
	}

	// 初始化各个控件
	private void initViews() {
		waitingLayout=(RelativeLayout) findViewById(R.id.waitting_layout);
		
		View headerView=findViewById(R.id.top_layout);
		TextView titleText=(TextView) headerView.findViewById(R.id.title_wrong_tv);
		titleText.setText(context.getString(R.string.ctbri_answer_delete_text));
		titleText.setVisibility(View.VISIBLE);
		backLayout=(RelativeLayout) headerView.findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new DeleteAnswerFinishListener(this));
		Button rightBtn=(Button) headerView.findViewById(R.id.title_right_btn);
		rightBtn.setText(getString(R.string.ctbri_confirm_ok));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new DeleteAnswerActionListener(this));
		
		deleteText = (TextView) findViewById(R.id.delete_tv);
		// Toggles between selecting every loaded answer and selecting none, then redraws the list.
		deleteText.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// The states and codes are cleared before filling, so only the new choice is shown
				// and no code is held twice. Selecting adds the code of every answer loaded so far.
				selectAll=!selectAll;
				checkedStates.clear();
				selectedCodes.clear();
				if(selectAll)
				{
					deleteText.setText("取消");
					for(int i=0;i<answers.size();i++)
					{
						checkedStates.put(i, true);
						selectedCodes.add(answers.get(i).getCode());
					}
				}
				else
				{
					deleteText.setText(getString(R.string.ctbri_select_all_text));
					selectedCodes.clear();
				}
				adapter.notifyDataSetChanged();	
			}
		});
		
		listView = (XListView) findViewById(R.id.answer_lv);
		// This activity receives both pull gestures through onRefresh and onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		allLayout = (RelativeLayout) findViewById(R.id.layout_1);
		noAnswerLayout = (RelativeLayout) findViewById(R.id.layout_2);
		okAnswerLayout = (RelativeLayout) findViewById(R.id.layout_3);
		stopAnswerLayout = (RelativeLayout) findViewById(R.id.layout_4);
		allTab = (TextView) findViewById(R.id.all_tv);
		noAnswerTab = (TextView) findViewById(R.id.no_answer_tv);
		okAnswerTab = (TextView) findViewById(R.id.ok_answer_tv);
		stopAnswerTab = (TextView) findViewById(R.id.stop_answer_tv);
		allIndicator = findViewById(R.id.all_v);
		noAnswerIndicator = findViewById(R.id.no_answer_v);
		okAnswerIndicator = findViewById(R.id.ok_answer_v);
		stopAnswerIndicator = findViewById(R.id.stop_answer_v);
		allTab.setTextColor(getResources().getColor(R.color.ctbri_main01));
		allIndicator.setVisibility(View.VISIBLE);
		allLayout.setOnClickListener(new DeleteAnswerAllTabListener(this));
		noAnswerLayout.setOnClickListener(new DeleteAnswerUnansweredTabListener(this));
		okAnswerLayout.setOnClickListener(new DeleteAnswerAnsweredTabListener(this));
		stopAnswerLayout.setOnClickListener(new DeleteAnswerReturnedTabListener(this));

		// Made after listView exists; per the note on the static fields, creating it clears the
		// selections.
		adapter = new AnswerDeleteAdapter(this, context);
		listView.setAdapter(adapter);
	}

	/**
	 * Does nothing when no code is selected; otherwise it asks in a dialog that back cannot
	 * cancel, and DeleteAnswerConfirmListener handles the confirm press.
	 */
	final void confirmDelete()
	{
		if(selectedCodes.size()!=0)
		{
			  AlertDialog.Builder builder = new AlertDialog.Builder(context);
			  builder.setTitle(R.string.ctbri_prompt);
			  builder.setMessage("是否确定删除？");
			  builder.setPositiveButton(R.string.ctbri_confirm_ok, new DeleteAnswerConfirmListener(this));
			 builder.setNegativeButton(R.string.ctbri_scancle, null);
			 builder.setCancelable(false);
			 builder.create().show();
		}
	}
	/**
	 * Joins the selected codes with commas and no trailing comma: ["A1", "B2"] gives questionCode
	 * "A1,B2", and an empty selection gives "". The result is a "parameter=" form string.
	 */
	final String buildDeleteParameter()
	{
		StringBuilder codesBuilder=new StringBuilder();
		int num=selectedCodes.size();
		for(int i=0;i<num;i++)
		{
			codesBuilder.append(selectedCodes.get(i));
			if(i+1<num)codesBuilder.append(",");
		}
		JSONObject json = new JSONObject();
		try
		{
			json.put("questionCode", codesBuilder.toString());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return "parameter="+json.toString();
	}

	/**
	 * Numbers are put as strings, so page 2 with size 10 and type 1 sends cp "2", pageSize "10"
	 * and type "1", along with userId and grade.
	 */
	final String buildQueryParameter() {
		JSONObject json = new JSONObject();
		try {
			json.put("cp", Integer.toString(pageNo));
			json.put("pageSize", Integer.toString(pageSize));
			json.put("userId", userId);
			json.put("grade", grade);
			json.put("type", Integer.toString(answerType));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "parameter=" + json.toString();
	}

	@SuppressLint("SimpleDateFormat")
	final void finishRefresh() {
		Logger.log("start");
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		listView.setRefreshTime(simpleDateFormat.format(date));
	}

	@Override
	public void a(Object[] args) {
		int what = (Integer) args[0];
		switch (what) {
		case 0:
			answers.clear();
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		finishRefresh();
		answers.clear();
		adapter.notifyDataSetChanged();
		pageNo = 1;
		requestData("http://www.studyapp.example/yx-api/question/queryQuestionPage", buildQueryParameter(),0,1);
	}

	/**
	 * Highlights one tab and shows its indicator: 1 the all tab, 2 the ok-answer tab, 3 the
	 * no-answer tab, 4 the stop-answer tab. Any value also resets paging, stores the type and
	 * empties the list, but this method sends no request.
	 */
	public void switchTab(int type) {
		switch (type) {
		case 1:
			allTab.setTextColor(getResources().getColor(R.color.ctbri_main01));
			noAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			okAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			stopAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			allIndicator.setVisibility(View.VISIBLE);
			noAnswerIndicator.setVisibility(View.GONE);
			okAnswerIndicator.setVisibility(View.GONE);
			stopAnswerIndicator.setVisibility(View.GONE);
			break;
		case 2:
			allTab.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			noAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			okAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_main01));
			stopAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			allIndicator.setVisibility(View.GONE);
			noAnswerIndicator.setVisibility(View.GONE);
			okAnswerIndicator.setVisibility(View.VISIBLE);
			stopAnswerIndicator.setVisibility(View.GONE);
			break;
		case 3:
			allTab.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			noAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_main01));
			okAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			stopAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			allIndicator.setVisibility(View.GONE);
			noAnswerIndicator.setVisibility(View.VISIBLE);
			okAnswerIndicator.setVisibility(View.GONE);
			stopAnswerIndicator.setVisibility(View.GONE);
			break;
		case 4:
			allTab.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			noAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			okAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_gray01));
			stopAnswerTab
					.setTextColor(getResources().getColor(R.color.ctbri_main01));
			allIndicator.setVisibility(View.GONE);
			noAnswerIndicator.setVisibility(View.GONE);
			okAnswerIndicator.setVisibility(View.GONE);
			stopAnswerIndicator.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// 切换tab后初始化pageNo为1
		pageNo = 1;
		answerType = type;
		answers.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		finishRefresh();
		pageNo++;
		if (pageNo > pageCount) {
			Toast.makeText(context, R.string.ctbri_more_not_next_page_hint,
					Toast.LENGTH_SHORT).show();
		} else {
			requestData("http://www.studyapp.example/yx-api/question/queryQuestionPage", buildQueryParameter(),0,1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_delete_answer_home);
		// context must be set before initViews(), which uses it for strings and the adapter.
		context = this;
		grade = UserSession.getInstance().gradeName;
		userId = UserSession.getInstance().userId;
		if (user != null) {
			userId = user.getLogincode();
		}
		// Stores the resolved userId in preferences under "userId".
		PrefsUtils.saveSettings(context, java.util.Collections.singletonMap("userId", userId));
		Logger.log(user);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, not auto-repeats; it passes 0 under the activity's key
		// and then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			org.a.a.a_2.a("ANSWER_HOME_ACTIVITY", new Object[] { Integer.valueOf(0) });
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loads only when nothing is shown yet, so returning to a filled list keeps it; an empty
		// list triggers a load of the current pageNo and type.
		if (answers.size() <= 0) {
			requestData("http://www.studyapp.example/yx-api/question/queryQuestionPage", buildQueryParameter(),0,1);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
