/*
 * Lists the high-frequency exam points for the session's current subject. onCreate builds the
 * views, shows the waiting overlay and posts a query with book, grade, subject and today's
 * month-day. ExamPointHandler receives the reply under codes 0 and 1 and is expected to call
 * parsePoints and clear the overlay.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.ExamPointAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.KnowledgePoint;
import com.telbevio.emp.utils.DateUtils;
import com.telbevio.emp.utils.WebImageLoader;

import b.a.a.b.b_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamPointActivity extends BaseActivity {

	private ListView pointList;
	private ExamPointAdapter pointAdapter;
	RelativeLayout waitingLayout;
	private RelativeLayout backLayout;
	private View titleLayout;
	List<KnowledgePoint> points = new ArrayList<KnowledgePoint>();
	Handler handler = new ExamPointHandler(this);
	
	/**
	 * The response body is a JSON object whose "msg" field holds a JSON array as a string. That
	 * inner string is parsed a second time with fastjson into KnowledgePoint objects.
	 */
	void parsePoints(String source) throws JSONException{
		points.clear();
		JSONObject jsonObject = new JSONObject(source);
		String pointsString = jsonObject.optString("msg");
		points = JSON.parseArray(pointsString, KnowledgePoint.class);
		// The adapter is created only on the first parse and keeps the list it was given then.
		if(pointAdapter == null){
			pointAdapter = new ExamPointAdapter(this, points);
			pointList.setAdapter(pointAdapter);
		}
	}
	void initViews(){
		waitingLayout = (RelativeLayout)findViewById(R.id.waitting_layout);
		titleLayout = findViewById(R.id.title_layout);
		// Needs currentSubject to be set in UserSession before this activity starts.
		String titlell = UserSession.getInstance().currentSubject.getSubjectName()+"|"+getResources().getString(R.string.ctbri_activity_trainingitem_hightraining);
		((TextView)titleLayout.findViewById(R.id.title_wrong_tv)).setText(titlell);
		((ImageView)titleLayout.findViewById(R.id.title_left_tv_right_iv)).setVisibility(View.VISIBLE);
		backLayout = (RelativeLayout)findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new ExamPointCloseListener(this));
		pointList = (ListView)findViewById(R.id.exam_point_list);
		pointList.setOnItemClickListener(new ExamPointItemClickListener(this));
	}
	void requestPoints() {
		b_2 params = new b_2();
		params.a("bookTypeCode", UserSession.getInstance().bookCode);
		params.a("gradeCode", UserSession.getInstance().gradeCode);
		params.a("subjectCode", UserSession.getInstance().currentSubject.getCode());
		params.a("today", DateUtils.getMonthDay());
		WebImageLoader loader =  new WebImageLoader();
		// Success and failure come back to the handler as message codes 0 and 1, with the points
		// passed to parsePoints.
		loader.post(params,"http://www.service.example/yx-api/question/queryExamPointList", handler, 0, 1);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_exam_point);
		initViews();
		waitingLayout.setVisibility(View.VISIBLE);
		requestPoints();
	}

}
