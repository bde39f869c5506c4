/*
 * Feedback screen. onCreate sets the title, shows the back area, and wires the back and submit
 * buttons to their listeners. submitFeedback posts the current UserSession userId with the given
 * text to the saveSuggestion address, and replies go to FeedbackHandler.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.net.HttpSender;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈界面。
 */
public class FeedbackActivity extends BaseActivity {

	EditText contentEdit;// 反馈内容
	/**
	 * Built with the activity at construction time, so submitFeedback can use it as soon as the
	 * instance exists.
	 */
	FeedbackHandler handler = new FeedbackHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_feedback);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("意见反馈");
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new FeedbackCloseListener(this));
		contentEdit = (EditText) findViewById(R.id.feedback_content_et);
		findViewById(R.id.feedback_submit_btn).setOnClickListener(new FeedbackSubmitListener(this));
	}

	/**
	 * 提交反馈意见。
	 */
	static void submitFeedback(FeedbackActivity activity, String content) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		// content is sent exactly as passed: submitFeedback neither trims it nor checks it for
		// empty.
		params.add(new BasicNameValuePair("suggestion", content));
		HttpSender.send(activity, "http://www.edu-service.example/yx-api/user/saveSuggestion", activity.handler, 0, 1, params);
	}
}
