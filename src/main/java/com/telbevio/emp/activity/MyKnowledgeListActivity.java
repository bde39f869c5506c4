/*
 * Lists the user's weak knowledge points, fetched in pages of 20 from queryWeakKnowledge into a
 * pull-to-refresh XListView. onCreate sets up the views and requests page 1. Pulling down resets
 * page to 1 and pulling up increments it, and every request goes through loadKnowledges with the
 * shared handler. parseResponse rebuilds or extends knowledgeList, notifies the adapter, disables
 * load-more once the list holds totalElements entries, and ends the refresh animations.
 */
package com.telbevio.emp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.Json;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.MyKnowledgeAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.KnowledgeInfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的薄弱知识点排行列表界面。
 */
public class MyKnowledgeListActivity extends BaseActivity implements OnXListViewListener {

	RelativeLayout waitingLayout;// 等待界面
	Button backButton;// 关闭按钮
	XListView listView;// 薄弱知识点列表
	// 薄弱知识点列表数据适配
	private MyKnowledgeAdapter adapter;
	// 记录列表数据
	private ArrayList<KnowledgeInfo> knowledgeList = new ArrayList<KnowledgeInfo>();
	int page = 1;// 页号，默认为1
	int pageSize = 20;// 页容量，默认为20
	// 总共可展示数，默认为0
	int totalElements = 0;
	/**
	 * Initialised with the other fields during construction, so it is ready before onCreate sends
	 * the first request.
	 */
	private Handler handler = new Handler(new KnowledgeListHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_my_order);
		initView();
		// Shown before the first load; parseResponse never hides it.
		waitingLayout.setVisibility(View.VISIBLE);
		loadKnowledges();
	}

	/**
	 * 初始化界面
	 */
	void initView() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		listView = (XListView) findViewById(R.id.orderlist_lv);
        View titleLayout = findViewById(R.id.title_layout);
        TextView titleTextView = (TextView) titleLayout.findViewById(R.id.title_wrong_tv);
        titleTextView.setText("薄弱知识点排行");
        listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		backButton = (Button) titleLayout.findViewById(R.id.title_back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new KnowledgeListCloseListener(this));
		// knowledgeList is never reassigned, so the adapter keeps seeing the same list that
		// parseResponse clears and fills.
		adapter = new MyKnowledgeAdapter(context, knowledgeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new KnowledgeListItemClickListener(this));
	}

	 // 停止列表的下拉上拉刷新显示。
    @SuppressLint("SimpleDateFormat")
	private void finishRefresh() {
    	Logger.log("start");
        listView.stopRefresh();
        listView.stopLoadMore();
        Date date = new Date(System.currentTimeMillis());
        // Minute-precision timestamp in the default time zone; the SuppressLint covers building
        // SimpleDateFormat without a Locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        listView.setRefreshTime(format.format(date));
    }

	/**
	 * 解析薄弱知识点排行列表信息
	 */
	void parseResponse(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		JSONObject msgJson = new JSONObject(jsonObject.optString("msg"));
		// parseInt throws NumberFormatException, not JSONException, if totalElements is not
		// numeric.
		totalElements = Integer.parseInt(msgJson.optString("totalElements"));
        KnowledgeInfo[] infoArray = Json.fromJson(msgJson.optString("content"), KnowledgeInfo[].class);
    	// A refresh sets page back to 1 before requesting, so old rows are discarded here. Later
    	// pages are appended.
    	if (page == 1) {
    		knowledgeList.clear();
    	}
    	for (int i = 0; i < infoArray.length; i++) {
    		knowledgeList.add(infoArray[i]);
    	}
    	if (adapter == null) {
    		adapter = new MyKnowledgeAdapter(context, knowledgeList);
    		listView.setAdapter(adapter);
    	} else {
    		adapter.notifyDataSetChanged();
    	}
    	// 检查是否还有下一页数据
        if (knowledgeList.size() >= totalElements) {
            listView.setPullLoadEnable(false);
        }
        finishRefresh();
	}
	@Override
	public void onRefresh() {
		page = 1;
		loadKnowledges();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so cp carries the page being asked for.
		page++;
		loadKnowledges();
	}

	/**
	 * 加载薄弱知识点排行列表
	 */
	void loadKnowledges() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		params.add(new BasicNameValuePair("cp", page + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		HttpSender.send(this, "http://www.edu-service.example/yx-api/practice/queryWeakKnowledge", handler, 0, 1, params);
	}
}
