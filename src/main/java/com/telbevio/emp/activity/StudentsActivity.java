/*
 * Shows the students of one class in a pull-to-refresh list that loads in pages. The class id and
 * name come from the intent. The adapter is built over the shared students list before initViews
 * attaches it. A pull-down refresh resets to page 0 and reloads, and a pull-up load-more requests
 * the following page. Replies go to handler, whose StudentsHandler callback holds this activity.
 * stopLoading ends both list indicators.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.StudentGridAdapter;
import com.telbevio.emp.bean.KeyValue;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.utils.HttpTask;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentsActivity extends BaseActivity implements
		OnXListViewListener {
	public RelativeLayout waittingLayout;
	private Button backButton;
	private XListView listView;
	ArrayList<KeyValue> students;
	private View titleView;
	StudentGridAdapter adapter;
	private String classesId;
	private String classesName;
	/**
	 * This class never increments pageNo; a load-more always asks for pageNo + 1.
	 */
	int pageNo = 0;
	private int pageSize = 50;
	/**
	 * Chooses which page number goes into the next request: true for a refresh, false for a
	 * load-more.
	 */
	boolean isRefresh = true;

	private Handler handler = new Handler(new StudentsHandler(this));

	private void requestStudents() {
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("classesid", classesId);
			
			// With pageNo 0, a refresh sends pageNo 0 and a load-more sends pageNo 1. Both use
			// pageSize 50.
			if(isRefresh){
				jsonObject.put("pageNo", pageNo);
			} else {
				jsonObject.put("pageNo", pageNo + 1);
			}
			jsonObject.put("pageSize", pageSize);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = "parameter=" + jsonObject.toString();
		HttpTask task = new HttpTask(context,
				"http://www.api-host.example/EasyCheck/api/teacher/getStudendList", json, 1);
		task.setHandler(handler);
		task.setMessageCodes(0, 1);
		task.execute();
	}

	private void initViews() {
		waittingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		titleView = findViewById(R.id.student_top_title);
		((TextView) titleView.findViewById(R.id.teacher_title_wrong_tv))
				.setText(classesName);
		backButton = (Button) findViewById(R.id.teacher_back_btn);
		backButton.setBackgroundResource(R.drawable.ctbri_teacher_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new StudentsCloseListener(this));
		listView = (XListView) findViewById(R.id.student_lv);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Stops both the pull-down and the pull-up indicators, whichever one is running.
	 */
	final void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Sets refresh mode and page 0 before building the request, because requestStudents reads
		// both fields.
		isRefresh = true;
		pageNo = 0;
		requestStudents();
		
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		requestStudents();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_students_activity);
		classesName = getIntent().getStringExtra("classesname");
		classesId = getIntent().getStringExtra("classesid");
		students = new ArrayList<KeyValue>();
		// The adapter must exist before initViews, because initViews passes it to setAdapter.
		adapter = new StudentGridAdapter(students, StudentsActivity.this);
		adapter.setClassesName(classesName);
		initViews();
		waittingLayout.setVisibility(View.VISIBLE);
		requestStudents();
	}

}
