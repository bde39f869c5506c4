/*
 * Paged list of practice exams for the session's subject, grade and textbook. loadExams sends the
 * page held in page, and the reply goes to PracticeHomeHandler. Pull-to-refresh sets page back to
 * 1 and pull-up moves to the next page, so page always names the page last asked for. parseExams
 * merges a reply into examInfos and dismissLoading ends the pull indicators. When an opened exam
 * is submitted, onActivityResult marks the row at selectedIndex as done.
 */
package com.telbevio.emp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.ExamListAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.ExamInfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试卷练习列表界面。
 */
public class PracticeHomeActivity extends BaseActivity implements OnXListViewListener {

	View loadingView;// 等待布局
	XListView listView;// 试卷列表
	ExamListAdapter adapter;
	List<ExamInfo> examInfos = new ArrayList<ExamInfo>();
	/**
	 * Must be set before an exam is opened; left at -1, the get in onActivityResult would throw.
	 */
	int selectedIndex = -1;// 打开的试卷在列表中的位置
	int page = 1;// 页号
	int pageSize = 20;// 页容量
	Handler handler = new PracticeHomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_practice_home);
		loadingView = findViewById(R.id.waitting_layout);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText(UserSession.getInstance().currentSubject
				.getSubjectName() + "|" + getResources().getString(R.string.ctbri_practice_home_title));
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new PracticeHomeBackListener(this));
		listView = (XListView) findViewById(R.id.practice_home_lv);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		adapter = new ExamListAdapter(this, examInfos);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PracticeHomeItemClickListener(this));
		loadingView.setVisibility(View.VISIBLE);
		loadExams();
	}

	/**
	 * 请求当前学科、学年、教材的试卷列表。
	 */
	void loadExams() {
		UserSession session = UserSession.getInstance();
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", session.userId));
		params.add(new BasicNameValuePair("subject", session.currentSubject.getSubjectName()));
		params.add(new BasicNameValuePair("grade", session.gradeName));
		params.add(new BasicNameValuePair("bookType", session.bookType));
		// With 20 per page, page 3 asks for items 41 to 60.
		params.add(new BasicNameValuePair("cp", page + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		HttpSender.send(this, "http://api.exam-service.example/yx-api/question/queryExamList", handler, 0, 1, params);
	}

	/**
	 * 解析试卷列表，第一页替换列表，其后各页追加。
	 */
	void parseExams(String json) throws JSONException {
		List<ExamInfo> exams = JSON.parseArray(new JSONObject(json).optString("msg"), ExamInfo.class);
		// Only page 1 replaces the list, so a refresh drops the old rows while loading more keeps
		// them.
		if (page == 1) {
			examInfos.clear();
		}
		// With pageSize 20, a reply of 20 leaves loading more on, and a reply of 7 turns it off.
		examInfos.addAll(exams);
		// 不足一页时没有下一页
		listView.setLoadMoreText(exams.size() >= pageSize);
		adapter.setExams(examInfos);
	}

	// 停止列表的下拉上拉刷新显示。
	@SuppressLint("SimpleDateFormat")
	void dismissLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The refresh header shows when the last load finished, to the minute.
		listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadExams();
	}

	@Override
	public void onLoadMore() {
		// page is raised before the reply arrives, and nothing here lowers it again if the load
		// fails.
		page++;
		loadExams();
	}

	/**
	 * 交卷后（结果码1）标记该试卷已做，并显示本次得分。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0 with result 1 and extras counts as a submission; the score shown comes
		// from the "myScore" extra.
		if (requestCode == 0 && resultCode == 1 && data != null) {
			ExamInfo info = examInfos.get(selectedIndex);
			info.setDo(true);
			info.setMyTotalScore(data.getStringExtra("myScore"));
			adapter.setExams(examInfos);
		}
	}
}
