/*
 * First setup step. onCreate shows the waiting layout and requests all grades with code 0, and the
 * replies reach GradeInfoHandler through handler. parseGradeList shows the grades.
 * requestBooksForGrade fetches every book with code 2, and parseBookList keeps only those of
 * currentGradeCode. A result of 1 from the next screen is passed back up, and this screen closes.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.GradeAdapter;
import com.telbevio.emp.domain.Bookinfo;
import com.telbevio.emp.domain.Gradeinfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Setup step 1: choose the school year. The textbooks of the chosen year go on to
 * SettingBookInfoActivity, which returns result 1 once the user is in Home.
 */
public class SettingGradeInfoActivity extends BaseActivity {

	RelativeLayout waitingLayout;
	GradeAdapter gradeAdapter;
	/**
	 * Replaced as a whole by parseGradeList, so each new list is given to the adapter through
	 * setGrades.
	 */
	List<Gradeinfo> gradeList = new ArrayList<Gradeinfo>();
	/**
	 * Filled in place by parseBookList and never reassigned here.
	 */
	List<Bookinfo> bookList = new ArrayList<Bookinfo>();
	int selectedPosition = -1;
	/**
	 * Must hold the chosen grade's code before the book reply is parsed; if it is null, no book
	 * matches and bookList ends up empty.
	 */
	String currentGradeCode;

	private Handler handler = new Handler(new GradeInfoHandler(this));

	void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("选择学年");
		View titleBackLayout = titleLayout.findViewById(R.id.title_back_rl);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new GradeBackClickListener(this));

		GridView gradeGrid = (GridView) findViewById(R.id.setting_grade_gv);
		gradeAdapter = new GradeAdapter(this, gradeList);
		gradeGrid.setAdapter(gradeAdapter);
		gradeGrid.setOnItemClickListener(new GradeItemClickListener(this));
		findViewById(R.id.setting_grade_next_rls).setOnClickListener(new GradeNextClickListener(this));
	}

	void requestGradeList() {
		// No parameters are sent, so the full grade list is requested.
		HttpSender.send(this, "http://www.app-server.example/yx-api/single/gradeAll", handler, 0, 1, null);
	}

	void parseGradeList(String json) throws JSONException {
		Logger.log("json>>" + json);
		gradeList = JSON.parseArray(new JSONObject(json).optString("msg"), Gradeinfo.class);
		// Positions in the old list mean nothing in the new one, so any selection is dropped.
		selectedPosition = -1;
		gradeAdapter.setGrades(gradeList);
		gradeAdapter.notifyDataSetChanged();
	}

	void requestBookList() {
		HttpSender.send(this, "http://www.app-server.example/yx-api/single/getBookType", handler, 2, 1, null);
	}

	void requestBooksForGrade() {
		waitingLayout.setVisibility(View.VISIBLE);
		requestBookList();
	}

	/**
	 * Keeps the books of the chosen grade, one per textbook edition.
	 */
	void parseBookList(String json) throws JSONException {
		Logger.log("json>>" + json);
		bookList.clear();
		List<String> types = new ArrayList<String>();
		for (Bookinfo info : JSON.parseArray(new JSONObject(json).optString("msg"), Bookinfo.class)) {
			// Example: with currentGradeCode "g7", the entries (g7,A), (g7,A), (g8,B) and (g7,B)
			// keep the first (g7,A) and then (g7,B), so the first entry of each edition wins.
			if (info.getGrade().equals(currentGradeCode) && !types.contains(info.getBookType())) {
				bookList.add(info);
				types.add(info.getBookType());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked; result 1 is passed up, so whoever opened setup sees
		// that it finished too.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_settinggradeinfo);
		initViews();
		waitingLayout.setVisibility(View.VISIBLE);
		requestGradeList();
	}
}
