/*
 * Shows one wrong-problem record, passed in the intent as a serialized Question under "question".
 * onCreate sets the layout and reads the question. initViews then finds the views and attaches
 * listeners, and bindData fills them, so bindData depends on both earlier steps. The back button,
 * the edit button, the practise row and the picture area each get a listener built with this
 * activity. A result code of 1 from request 1 replaces this screen with MyWrongListActivity.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.domain.Question;
import com.telbevio.emp.utils.Logger;

public class WrongProblemDetailActivity extends BaseActivity {
	ImageView problemPicView;
	TextView problemTimeView;
	TextView problemIdView;
	TextView problemKnowledgeLabel;
	TextView problemKnowledgeView;
	TextView problemSubjectView;
	TextView problemNoteTitleView;
	TextView problemNoteValueView;
	RelativeLayout waitingLayout;
	RelativeLayout practiseLayout;
	RelativeLayout detailPicLayout;
	Question question;
	RelativeLayout backLayout;


	/**
	 * Copies the question's fields into the views. The picture is loaded asynchronously through
	 * the Universal Image Loader singleton. The subject text joins the grade name and subject name
	 * after a fixed label.
	 */
	private void bindData() {
		problemIdView.setText(question.getTitle());
		String imgUrl=question.getErrorPic();
		Logger.log(">>img"+imgUrl);
		ImageLoader.getInstance().displayImage(imgUrl, problemPicView);
		problemSubjectView.setText("学科学年："+question.getGradeName()+question.getSubjectName());
		problemKnowledgeView.setText(question.getKnowledgeName());
		problemNoteValueView.setText(question.getErrorDesp());
		problemTimeView.setText("上传时间："+question.getCreateTime());
	}

	/**
	 * Must run after setContentView, since every lookup searches the inflated layout. The title
	 * text and the edit button are looked up inside the title layout rather than the whole view
	 * tree.
	 */
	void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		problemIdView = (TextView) findViewById(R.id.problem_id_tv);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("错题详情");
		backLayout=(RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new WrongProblemDetailCloseClickListener(this));
		Button rightBtn = (Button) titleLayout.findViewById(R.id.title_right_btn);
		rightBtn.setText("编辑");
		rightBtn.setVisibility(View.VISIBLE);		
		rightBtn.setOnClickListener(new WrongProblemDetailEditClickListener(this));
		problemPicView = (ImageView) findViewById(R.id.problemdetail_pic_iv);
		problemTimeView = (TextView) findViewById(R.id.problem_time_tv);
		problemKnowledgeLabel = (TextView) findViewById(R.id.problem_knowledge_tv);
		problemKnowledgeView = (TextView) findViewById(R.id.problem_knowledge_value_tv);
		problemNoteTitleView = (TextView) findViewById(R.id.problem_note_title_tv);
		problemNoteValueView = (TextView) findViewById(R.id.problem_note_value_tv);
		problemSubjectView = (TextView) findViewById(R.id.problem_subject_tv);
		practiseLayout = (RelativeLayout) findViewById(R.id.problem_practise_rl);
		detailPicLayout = (RelativeLayout) findViewById(R.id.problem_detail_pic_la);
		practiseLayout.setOnClickListener(new WrongProblemDetailKnowledgeClickListener(this));
		detailPicLayout.setOnClickListener(new WrongProblemDetailImageClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 returning result code 1 is acted on; any other result leaves this screen
		// open.
		if (requestCode == 1 && resultCode == 1) {
			startActivity(new Intent(this, MyWrongListActivity.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_wrongproblem_detail);
		question = (Question) getIntent().getSerializableExtra("question");
		initViews();
		bindData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
