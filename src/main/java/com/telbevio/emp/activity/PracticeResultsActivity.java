/*
 * Shows the summary after a practice run. It reads the score figures, the question list and the
 * store codes from intent extras and writes the figures into the header text views. A grid backed
 * by AnswerSheetAdapter, which receives this activity, lists the answers, with a click listener on
 * its items. readIntentExtras must run before initViews, because the texts are set from the fields
 * it fills.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.domain.PractiseKnowledge;
import com.telbevio.emp.domain.QuestionStoreCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 精准练习程序页 答题结果
 */
public class PracticeResultsActivity extends BaseActivity {
	View titleLayout;
	TextView examTotalTv;
	TextView examScoreTv;
	TextView examProblemNumTv;
	TextView ctNumTv;
	TextView wdNumTv;
	GridView resultGrid;
	AnswerSheetAdapter resultAdapter;

	String doExamNum;
	String examNum;
	String totalScore;
	String myScore;
	String myCt;
	/**
	 * These initial empty lists are replaced by the extras, and become null if the extras are
	 * absent.
	 */
	List<PractiseKnowledge> problems = new ArrayList<PractiseKnowledge>();
	List<QuestionStoreCode> questionStoreCodes = new ArrayList<QuestionStoreCode>();
	private RelativeLayout titleBackRl;
	private RelativeLayout waitingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_practice_results);
		readIntentExtras();
		initViews();
	}

	private void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText(getResources().getString(R.string.ctbri_practice_result));

		titleLayout.findViewById(R.id.title_left_tv_right_iv).setVisibility(View.VISIBLE);
		titleBackRl = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleBackRl.setVisibility(View.VISIBLE);
		titleBackRl.setOnClickListener(new ResultsFinishClickListener(this));
		examTotalTv = (TextView) findViewById(R.id.exam_total);
		examScoreTv = (TextView) findViewById(R.id.exam_my_score);
		examProblemNumTv = (TextView) findViewById(R.id.exam_problem_num);
		ctNumTv = (TextView) findViewById(R.id.exam_ct_num);
		wdNumTv = (TextView) findViewById(R.id.exam_wd_num);

		// Appending "" makes a missing extra show as "null"; wdNumTv instead receives examNum as
		// it is.
		examTotalTv.setText(totalScore + "");
		examScoreTv.setText(myScore + "");
		examProblemNumTv.setText(doExamNum + "");
		ctNumTv.setText(myCt + "");
		wdNumTv.setText(examNum);

		resultGrid = (GridView) findViewById(R.id.result_sheet_grid);
		// The activity is passed in both constructor arguments.
		resultAdapter = new AnswerSheetAdapter(this, this);
		resultGrid.setAdapter(resultAdapter);
		resultGrid.setOnItemClickListener(new ResultItemClickListener(this));

	}

	void readIntentExtras() {
		totalScore = getIntent().getStringExtra("totalScore");
		myScore = getIntent().getStringExtra("myScore");
		myCt = getIntent().getStringExtra("myCt");
		doExamNum = getIntent().getStringExtra("do_exam_num");
		examNum = getIntent().getStringExtra("exam_num");
		// Unchecked casts: the extras must hold lists of these element types.
		problems = (List<PractiseKnowledge>) getIntent().getSerializableExtra(
				"problems");
		questionStoreCodes = (List<QuestionStoreCode>) getIntent()
				.getSerializableExtra("questionStoreCodes");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
