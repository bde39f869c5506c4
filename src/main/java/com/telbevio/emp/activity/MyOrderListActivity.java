/*
 * Shows the user's order records in a pull-to-refresh XListView and supports deleting a chosen
 * order. loadOrders requests a page of 20 orders from queryOrder, and deleteOrder posts a delete
 * through HttpTask. Both reply through one inline handler, whose case 0 feeds parseOrderList and
 * whose case 2 feeds parseDeleteResult. parseOrderList rebuilds or extends orderList and creates
 * the adapter on the first reply, while parseDeleteResult drops the entry at selectedPosition.
 * Each load shows the waiting layout, and the handler hides it after any reply.
 */
package com.telbevio.emp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.MyOrderAdapter;
import com.telbevio.emp.domain.Orderinfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单记录列表界面。
 */
public class MyOrderListActivity extends BaseActivity implements OnXListViewListener {

	RelativeLayout waitingLayout;// 等待界面
	XListView listView;// 使用该XListView来展示订单列表
	RelativeLayout backLayout;// 关闭布局
	Dialog infoDialog;// 删除订单确认对话框
	private MyOrderAdapter adapter;// 订单列表适配器
	ArrayList<Orderinfo> orderList = new ArrayList<Orderinfo>();// 订单记录列表数据
	// 分页显示相关变量声明
	int page = 1;// 页号
	int pageSize = 20;// 页容量
	int totalElements = 0;// 可展示记录数
	/**
	 * Starts at -1. parseDeleteResult removes this index, so it must hold a valid position when a
	 * delete succeeds, or remove throws IndexOutOfBoundsException.
	 */
	int selectedPosition = -1;// 订单记录列表中选中的订单的位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_my_order);
		initView();
		// 显示等待框
		waitingLayout.setVisibility(View.VISIBLE);
		// 加载订单信息
		this.loadOrders();
	}

	/**
	 * 初始化界面
	 */
	void initView() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		listView = (XListView) findViewById(R.id.orderlist_lv);
        View titleLayout = findViewById(R.id.title_layout);
        TextView titleTextView = (TextView) titleLayout.findViewById(R.id.title_wrong_tv);
        titleTextView.setText("订单记录");
        listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// No adapter is set here, unlike the other list screens; parseOrderList creates it on the
		// first reply.
		listView.setOnItemClickListener(new OrderListItemClickListener(this));
		listView.setOnItemLongClickListener(new OrderListItemLongClickListener(this));
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new OrderListCloseListener(this));
        // The dialog is built once here with its confirmation text and then reused for every
        // delete prompt.
        infoDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
        infoDialog.setContentView(R.layout.ctbri_info_dialog);
        TextView infoTextView = (TextView) infoDialog.findViewById(R.id.info_content_tv);
        infoTextView.setText("确认删除此订单吗？");
	}

	/**
	 * 发送删除订单的请求
	 */
	void deleteOrder(Orderinfo order) {
		// 设置删除请求参数
		JSONObject deleteJson = new JSONObject();
		try {
			// userId is read from stored preferences, not from UserSession.
			deleteJson.put("userId", PrefsUtils.getSetting(this, "userId"));
			deleteJson.put("orderCode", order.getCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole JSON object travels as a single form field named parameter, for example
		// parameter={"userId":…,"orderCode":…}.
		String params = "parameter=" + deleteJson.toString();
		HttpTask httpTask= new HttpTask(context, "http://www.edu-service.example/yx-api/question/deleteOrder", params, 1);
		httpTask.setHandler(handler);
		// The 2 matches the handler's case 2, which keeps delete replies apart from list replies
		// carrying code 0.
		httpTask.setMessageCodes(2, 1);
		httpTask.execute();

	}

	/**
	 * 解析从后台返回的订单列表信息。
	 */
	void parseOrderList(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		String msg = jsonObject.optString("msg");
		JSONObject specCotentObject = new JSONObject(msg);
		// A non-numeric totalElements throws NumberFormatException, which the handler's
		// JSONException catch does not handle.
		totalElements = Integer.parseInt(specCotentObject.optString("totalElements"));
		List<Orderinfo> pageOrders = JSON.parseArray(specCotentObject.optString("content"), Orderinfo.class);
    	// Page 1 means a first load or a refresh, so old orders are dropped before the new page is
    	// appended.
    	if (page == 1) {
    		orderList.clear();
    	}
    	orderList.addAll(pageOrders);
    	// On the first reply adapter is still null because initView never sets one, so this branch
    	// builds it over orderList.
    	if (adapter == null) {
    		adapter = new MyOrderAdapter(context, orderList);
    		listView.setAdapter(adapter);
    	} else {
    		adapter.notifyDataSetChanged();
    	}
    	// 检查是否还有下一页数据
        if (orderList.size() >= totalElements) {
            listView.setPullLoadEnable(false);
        }
        finishRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		waitingLayout.setVisibility(View.VISIBLE);
		loadOrders();
	}

	 /**
     * 完成刷新或加载更多动作，停止列表的刷新显示。
     */
    @SuppressLint("SimpleDateFormat")
	private void finishRefresh() {
    	Logger.log("start");
        listView.stopRefresh();
        listView.stopLoadMore();
        Date date=new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        listView.setRefreshTime(format.format(date));
    }

    /**
     * 处理服务器返回消息的handler。
     */
    private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					try {
						String json = (String) msg.obj;
						parseOrderList(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				break;
				case 2:
					try {
						parseDeleteResult((String) msg.obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
			// Runs for every message, including codes outside the switch and replies whose parsing
			// threw, so the waiting layout does not stay up after a reply.
			waitingLayout.setVisibility(View.GONE);
			return true;
		}
	});

	/**
     * 解析删除结果
     */
	void parseDeleteResult(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		String msg = jsonObject.optString("msg");
		JSONObject specCotentObject = new JSONObject(msg);
		// Only this success code removes the row; any other reply leaves orderList unchanged.
		if ("order_delete_success".equals(specCotentObject.optString("code"))) {
			orderList.remove(selectedPosition);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		page++;
		// page is incremented before the request, so cp names the page being loaded.
		waitingLayout.setVisibility(View.VISIBLE);
		loadOrders();
	}

	/**
	 * 加载订单列表内容发送HTTP请求，并使用handler处理服务器回来的消息。
	 */
	void loadOrders() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
		params.add(new BasicNameValuePair("cp", page + ""));
		params.add(new BasicNameValuePair("pageSize", pageSize + ""));
        HttpSender.send(this, "http://www.edu-service.example/yx-api/single/queryOrder", handler, 0, 1, params);
	}

}
