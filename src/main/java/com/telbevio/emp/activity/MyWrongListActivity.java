/*
 * Shows the user's saved wrong questions as a paged, pull-to-refresh list, filtered by subject and
 * a date range, and can delete selected questions. initViews wires the views and seeds the date
 * range, then onCreate starts the category task. Refresh, load-more and resume all go through
 * requestQuestionList, which sends buildQueryParams' current state. Replies come back through
 * responseHandler, and handleQueryResult either replaces or appends to the shared questions list
 * depending on startIndex. Deletion sends the adapter's selected ids and then drops those items
 * locally with removeSelected.
 */
package com.telbevio.emp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.QuestionAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Question;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.utils.DateUtils;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.WebImageLoader;
import com.telbevio.emp.views.ConfirmDialog;
import com.telbevio.emp.views.ConfirmDialogBuilder;

import b.a.a.b.b_2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWrongListActivity extends BaseActivity implements
		OnXListViewListener {
	Button deleteAllButton;

	RelativeLayout titleBackLayout;
	TextView startTimeView;
	TextView endTimeView;
	Button searchButton;
	RelativeLayout dateLayout;
	XListView listView;
	LinearLayout subjectLayout;
	Button titleRightButton;

	ConfirmDialog confirmDialog;

	Dialog infoDialog;
	TextView infoContentView;

	public QuestionAdapter adapter;

	RelativeLayout waitingLayout;

	List<Subjectinfo> subjects = new ArrayList<Subjectinfo>();
	/**
	 * Index into subjects. Index 0 sends an empty subjectName instead of subjects.get(0).
	 */
	int selectedSubjectIndex = 0;

	ArrayList<Question> questions = new ArrayList<Question>();

	String beginDate;
	String endDate;

	/**
	 * Row offset sent as "start". It is 0 for a fresh load and the current list size for
	 * load-more.
	 */
	int startIndex = 0;
	int pageSize = 20;
	int loadedCount = 0;

	int totalPages = 0;
	boolean deleteMode = false;
	boolean dateFilterOn = false;
	/**
	 * Starts true so the first onResume after onCreate does not send a second list request.
	 */
	boolean skipResumeRefresh = true;
	boolean refreshMode = true;

	/**
	 * One handler serves both the list query (codes 0/1) and the delete request (codes 11/22).
	 */
	private Handler responseHandler = new Handler(new WrongListHandler(this));

	// 格式化时间
	public static String formatDate(Calendar calendar) {
		DecimalFormat df = new DecimalFormat("00");
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return new StringBuilder().append(year).append("-")
				.append(df.format((month + 1))).append("-")
				.append(df.format((day))).toString();
	}

	void handleQueryResult(String resp) throws JSONException {
		JSONObject json = new JSONObject(resp);
		// The "data" field holds a JSON string that must be parsed a second time. Its "my_news"
		// field carries the question array.
		JSONObject jsonMsg = new JSONObject(json.optString("data"));
		String msg = jsonMsg.optString("my_news");
		if (questions == null) {
			questions = new ArrayList<Question>();
		}
		adapter = new QuestionAdapter(this, questions, listView, null);
		listView.setAdapter(adapter);
		List<Question> list = JSON.parseArray(msg, Question.class);
		// A reply for offset 0 replaces the list, and any other offset appends to it.
		if (startIndex == 0) {
			questions.clear();
		}
		// Compared against 19, so a full page of 20 (pageSize) keeps the load-more footer text,
		// and 19 or fewer rows turns it off.
		if (list != null && list.size() > 19) {
			listView.setLoadMoreText(true);
		} else {
			listView.setLoadMoreText(false);
		}

		totalPages = jsonMsg.optInt("last_index");
		Logger.log("totalpages ==-- >>" + totalPages);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Question item = list.get(i);
				Logger.log("item.imgeurl=++++++======" + item.getErrorPic());
				item.setQuestionimg("http://service.example/yx-api"
						+ item.getErrorPic().replace(";", ""));
				Logger.log("item.imgeurl=============" + item.getErrorPic());
				questions.add(item);

			}
		}

		adapter.setQuestions(questions);
	}

	void showDatePickerDialog(int type) {
		confirmDialog = new ConfirmDialogBuilder(context)
				.setPositiveButton(context.getString(R.string.ctbri_confirm_ok),
						new WrongListTimeClickListener(this, type))
				.setNegativeButton(context.getString(R.string.ctbri_scancle),
						new WrongListDialogCancelListener(this)).create();
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
		// The same type goes to the positive-button listener and to the dialog, so the dialog can
		// tell the start-date pick from the end-date pick.
		confirmDialog.setType(type);
	}

	void removeSelected(String resp) {
		// Removes each selected Question object from the shared list. The same references back
		// both adapter and list, so the removal shows in the list view.
		for (int i = 0; i < adapter.getSelected().size(); i++) {
			questions.remove(adapter.getSelected().get(i));
		}
		if (questions.size() <= 0) {
			listView.setLoadMoreText(false);
		}
	}

	@SuppressLint("SimpleDateFormat")
	final void finishLoading() {
		Logger.log("start");
		listView.stopRefresh();
		listView.stopLoadMore();
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		listView.setRefreshTime(dateFormat.format(date));
	}

	final void requestQuestionList() {
		new WebImageLoader().post(buildQueryParams(),
				"http://service.example/yx-api/question/queryLocalQuestionList",
				responseHandler, 0, 1);
	}

	private b_2 buildQueryParams() {
		b_2 params = new b_2();
		params.a("userId", UserSession.getInstance().userId);
		params.a("count", pageSize + "");
		params.a("start", startIndex + "");
		params.a("gradeName", UserSession.getInstance().gradeName);

		// Subject index 0 sends an empty subjectName. Any other index sends that subject's name.
		if (selectedSubjectIndex == 0) {
			params.a("subjectName", "");
		} else {
			params.a("subjectName", subjects.get(selectedSubjectIndex).getSubjectName());
		}
		// Each date is sent when it is set, or when dateFilterOn is true even if it is null.
		if (beginDate != null || dateFilterOn) {
			params.a("beginDate", beginDate);
		}
		if (endDate != null || dateFilterOn) {
			params.a("endDate", endDate);
		}
		return params;
	}

	private String collectSelectedIds() {
		String ids = "";
		// Joins selected question ids with commas and no trailing comma: ids 3 and 7 give "3,7",
		// and an empty selection gives "".
		for (int i = 0; i < adapter.getSelected().size(); i++) {
			ids = ids + adapter.getSelected().get(i).getQuestionId();
			if (i != adapter.getSelected().size() - 1) {
				ids = ids + ",";
			}
		}
		return ids;
	}

	@Override
	public void onRefresh() {
		// Resetting the offset to 0 makes handleQueryResult treat the reply as a fresh first page.
		startIndex = 0;
		questions.clear();
		requestQuestionList();
	}

	@Override
	public void onLoadMore() {
		if (questions != null) {
			// The next page starts after the rows already held: with 20 loaded, "start" becomes
			// 20.
			startIndex = questions.size();
		} else {
			startIndex = 0;
		}
		refreshMode = false;
		requestQuestionList();
	}

	void initViews() {
		infoDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		infoDialog.setContentView(R.layout.ctbri_info_dialog);
		infoContentView = (TextView) infoDialog
				.findViewById(R.id.info_content_tv);
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		deleteAllButton = (Button) findViewById(R.id.wronglist_deleteall_bt);
		deleteAllButton
				.setOnClickListener(new WrongListSelectAllClickListener(this));
		dateLayout = (RelativeLayout) findViewById(R.id.date_layout);
		listView = (XListView) findViewById(R.id.wronglist_xlv);

		subjectLayout = (LinearLayout) findViewById(R.id.wronglist_subject_ll);

		startTimeView = (TextView) findViewById(R.id.start_time_tv);

		// The query range defaults to DateUtils' six-days-ago through today, and both views show
		// those strings.
		beginDate = DateUtils.getSixDaysAgo();
		startTimeView.setText(beginDate);

		endTimeView = (TextView) findViewById(R.id.end_time_tv);
		endDate = DateUtils.getToday();
		endTimeView.setText(endDate);

		searchButton = (Button) findViewById(R.id.wronglist_search_bt);
		searchButton.setOnClickListener(new WrongListSearchClickListener(this));

		startTimeView.setOnClickListener(new WrongListStartTimeClickListener(
				this));
		endTimeView
				.setOnClickListener(new WrongListEndTimeClickListener(this));
		View topLayout = findViewById(R.id.title_layout);

		((TextView) topLayout
				.findViewById(R.id.title_wrong_tv)).setText("我的错题");
		titleRightButton = (Button) topLayout.findViewById(R.id.title_right_btn);
		titleRightButton.setText("删除");
		titleRightButton.setVisibility(View.VISIBLE);

		titleRightButton.setOnClickListener(new WrongListDeleteClickListener(
				this));

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new WrongListItemClickListener(this));

		titleBackLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new WrongListBackClickListener(this));

	}

	void deleteSelected() {
		b_2 params = new b_2();
		params.a("questionId", collectSelectedIds());
		new WebImageLoader().post(params,
				"http://service.example/yx-api/question/deleteLocalQuestion",
				responseHandler, 11, 22);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_wrong_list);

		initViews();

		new WrongListCategoryTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only later resumes, such as returning from another screen, show the waiting overlay and
		// re-query with the current filters.
		if (skipResumeRefresh) {
			skipResumeRefresh = false;
		} else {
			waitingLayout.setVisibility(View.VISIBLE);

			requestQuestionList();
		}
	}
}
