/*
 * Shows the current user's message list in a pull-to-refresh XListView, fetched in pages of 20
 * from the queryMessageList endpoint. onCreate builds the views and requests page 1. onRefresh
 * resets page to 1 and onLoadMore advances it, and both go through loadInfos with the shared
 * handler. parseResponse replaces or extends infoList, refreshes the adapter, turns off load-more
 * once every record is held, and stops the list's refresh indicators. page, totalElements and
 * infoList are the state these calls share.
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
import com.telbevio.emp.adapter.MyInfoAdapter;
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
 * 我的消息列表界面。
 */
public class MyInfoListActivity extends BaseActivity implements OnXListViewListener {

	RelativeLayout waitingLayout;// 等待布局
	XListView listView;// 列表布局
	RelativeLayout backLayout;// 关闭布局
	ArrayList<KnowledgeInfo> infoList = new ArrayList<KnowledgeInfo>();// 展示的消息列表内容
	private MyInfoAdapter adapter;// 我的消息的列表适配器
	int page = 1;// 页号
	int pageSize = 20;// 页容量
	int totalElements = 0;// 总计录
	/**
	 * Field initialisers run when the activity is constructed, so this handler already exists when
	 * onCreate calls loadInfos and passes it to HttpSender.
	 */
	private Handler handler = new Handler(new InfoListHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_my_info);
		initView();
		// The waiting layout is shown before the first request, and parseResponse never hides it
		// itself.
		waitingLayout.setVisibility(View.VISIBLE);
		loadInfos();
	}

	/**
	 * 初始化界面
	 */
	void initView() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		listView = (XListView) findViewById(R.id.storelist_lv);
		View titleLayout = findViewById(R.id.title_layout);
		TextView titleTextView = (TextView) titleLayout.findViewById(R.id.title_wrong_tv);
        titleTextView.setText("消息");
        Button rightButton = (Button) titleLayout.findViewById(R.id.title_right_btn);
        rightButton.setText("消息");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new InfoListNoopClickListener(this));
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// infoList is only cleared and appended, never reassigned, so the list handed to the
		// adapter here is the same one parseResponse keeps updating.
		adapter = new MyInfoAdapter(context, infoList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InfoListItemClickListener(this));
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new InfoListCloseListener(this));
	}

	/**
	 * 解析消息列表。解析完毕后重新设置到列表上。
	 */
	void parseResponse(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		JSONObject msgJson = new JSONObject(jsonObject.optString("msg"));
		// A non-numeric totalElements makes parseInt throw NumberFormatException, which is not a
		// JSONException and so is not covered by the method's throws clause.
		totalElements = Integer.parseInt(msgJson.optString("totalElements"));
        KnowledgeInfo[] infoArray = Json.fromJson(msgJson.optString("content"), KnowledgeInfo[].class);
    	// Page 1 means a first load or a pull-to-refresh, so earlier rows are dropped. Any later
    	// page is appended after them.
    	if (page == 1) {
    		infoList.clear();
    	}
    	for (int i = 0; i < infoArray.length; i++) {
    		infoList.add(infoArray[i]);
    	}
    	if (adapter == null) {
    		adapter = new MyInfoAdapter(context, infoList);
    		listView.setAdapter(adapter);
    	} else {
    		adapter.notifyDataSetChanged();
    	}
    	// 检查是否还有下一页数据
        if (infoList.size() >= totalElements) {
            listView.setPullLoadEnable(false);
        }

        finishRefresh();
	}

    // 停止列表的下拉上拉刷新显示。
    @SuppressLint("SimpleDateFormat")
	private void finishRefresh() {
    	Logger.log("start");
        listView.stopRefresh();
        listView.stopLoadMore();
        Date date=new Date(System.currentTimeMillis());
        // The time is shown to the minute in the device's default time zone. The SuppressLint
        // covers the lint warning for a SimpleDateFormat built without an explicit Locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        listView.setRefreshTime(format.format(date));
    }

	@Override
	public void onRefresh() {
		page = 1;
		loadInfos();
	}

	@Override
	public void onLoadMore() {
		// page is raised before the request, so the cp value sent is already the new page number.
		page++;
		loadInfos();
	}

	/**
	 * 加载消息列表
	 */
	void loadInfos() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		params.add(new BasicNameValuePair("cp", page + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
		HttpSender.send(this, "http://www.edu-service.example/yx-api/user/queryMessageList", handler, 0, 1, params);
	}
}
