/*
 * Shows the current user's weak knowledge points. onCreate sets the title, back button and list,
 * shows the waiting layout, and requests the first page of ten; the reply goes to
 * KnowledgeDetailHandler through handler. showDetail turns a reply body into rows. The list and
 * the adapter share sortInfos, so the list is refreshed by changing that one list in place.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.KnowSortAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.KnowSortInfo;
import com.telbevio.emp.net.HttpSender;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的薄弱知识点排行（前十）。
 */
public class KnowledgeDetailActivity extends BaseActivity {

	View loadingView;// 等待布局
	/**
	 * The adapter holds this same instance, so showDetail clears and refills it; reassigning the
	 * field would leave the list showing the old rows.
	 */
	private List<KnowSortInfo> sortInfos = new ArrayList<KnowSortInfo>();
	private KnowSortAdapter adapter;
	private Handler handler = new Handler(new KnowledgeDetailHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_knowledgedetail);
		loadingView = findViewById(R.id.waitting_layout);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("薄弱知识点排行");
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new KnowledgeDetailCloseListener(this));
		adapter = new KnowSortAdapter(this, sortInfos);
		((ListView) findViewById(R.id.knowledgedetail_lv)).setAdapter(adapter);
		loadingView.setVisibility(View.VISIBLE);
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		params.add(new BasicNameValuePair("cp", "1"));
		params.add(new BasicNameValuePair("pageSize", "10"));
		// cp 1 with pageSize 10 asks only for the first ten entries, and no later page is
		// requested here.
		HttpSender.send(this, "http://www.edu-service.example/yx-api/practice/queryWeakKnowledge", handler, 0, 1, params);
	}

	/**
	 * 解析按错题数从多到少排好的薄弱知识点。
	 */
	void showDetail(String json) throws JSONException {
		// "msg" is itself a JSON string holding an object whose "content" is the array; a missing
		// "msg" gives an empty string, and the JSONObject constructor throws on it.
		JSONObject msg = new JSONObject(new JSONObject(json).optString("msg"));
		sortInfos.clear();
		sortInfos.addAll(JSON.parseArray(msg.optString("content"), KnowSortInfo.class));
		adapter.notifyDataSetChanged();
	}
}
