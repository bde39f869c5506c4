/*
 * Requests one message's detail in onCreate, showing the waiting layout first and sending the
 * userId and the code of the passed info. The reply reaches InfoDetailHandler through handler, and
 * showInfo fills the title, time and content views from it. The title bar gets a back area and a
 * right button labelled 消息, each with its own listener.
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
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.KnowledgeInfo;
import com.telbevio.emp.net.HttpSender;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条消息的详情。列表把点中的消息放在 "info" 中传入。
 */
public class InfoDetailActivity extends BaseActivity {

	View loadingView;// 等待布局
	/**
	 * Private; it wraps InfoDetailHandler as a callback and is the reply target passed to
	 * HttpSender.
	 */
	private Handler handler = new Handler(new InfoDetailHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_info_detail);
		loadingView = findViewById(R.id.waitting_layout);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("消息详情");
		Button rightButton = (Button) titleLayout.findViewById(R.id.title_right_btn);
		rightButton.setText("消息");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new InfoDetailEmptyListener(this));
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new InfoDetailCloseListener(this));
		KnowledgeInfo info = (KnowledgeInfo) getIntent().getSerializableExtra("info");
		loadingView.setVisibility(View.VISIBLE);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		// A missing info extra sends an empty code rather than failing here.
		params.add(new BasicNameValuePair("code", info == null ? "" : info.getCode()));
		HttpSender.send(this, "http://www.edu-service.example/yx-api/user/queryMessageDetail", handler, 0, 1, params);
	}

	/**
	 * 显示消息的标题、时间和内容。
	 */
	void showInfo(String json) throws JSONException {
		// msg is read with optString, so it may be a nested object or a string of JSON, and both
		// parse again here. A reply without msg gives "", and new JSONObject("") throws, leaving
		// the views unchanged. Missing title, createAt or content keys show as empty text.
		JSONObject msg = new JSONObject(new JSONObject(json).optString("msg"));
		((TextView) findViewById(R.id.info_detail_title_tv)).setText(msg.optString("title"));
		((TextView) findViewById(R.id.info_detail_time_tv)).setText(msg.optString("createAt"));
		((TextView) findViewById(R.id.info_detail_content_tv)).setText(msg.optString("content"));
	}
}
