/*
 * Shows one order's details and, for unpaid orders, a pay button. onCreate first takes the order
 * from the launching Intent's "order" extra, then initViews binds it to the views. When
 * needRefresh is set, onResume re-queries the order by its order code. handleOrderResponse
 * replaces orderInfo with the first order returned and rebinds the views. Replies arrive on
 * responseHandler with codes 0 and 1.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.Json;
import com.telbevio.emp.R;
import com.telbevio.emp.domain.Orderinfo;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

	RelativeLayout productNameLayout;
	RelativeLayout orderNoLayout;
	RelativeLayout createAtLayout;
	RelativeLayout productTypeLayout;
	RelativeLayout foodTypeLayout;
	RelativeLayout priceLayout;
	RelativeLayout amountLayout;
	RelativeLayout actualPayLayout;
	RelativeLayout payTimeLayout;
	RelativeLayout payButtonLayout;
	
	TextView productNameView;
	TextView orderNoView;
	TextView createAtView;
	TextView productTypeView;
	TextView foodTypeView;
	TextView priceView;
	TextView amountView;
	TextView actualPayView;
	TextView payTimeView;
	
	ImageView statusImage;
	TextView statusView;



	View titleLayout;
	RelativeLayout titleBackLayout;
	RelativeLayout waitingLayout;
	Orderinfo orderInfo;
	/**
	 * Checked and cleared in onResume, so each time it is set it causes at most one reload.
	 */
	boolean needRefresh = false;
	private Handler responseHandler = new Handler(
			new OrderDetailMessageCallback(this));

	void handleOrderResponse(String resp) throws JSONException {
		Logger.log("json>>" + resp);

		JSONObject json = new JSONObject(resp);
		String msg = json.optString("msg");
		// The reply's "msg" field is itself a JSON string. Its "content" field holds an array of
		// orders.
		JSONObject jsonMsg = new JSONObject(msg);
		String content = jsonMsg.optString("content");

		Orderinfo[] orders = (Orderinfo[]) Json.fromJson(content, Orderinfo[].class);
		// Only the first order is used. An empty or missing array leaves the current orderInfo and
		// views unchanged.
		if (orders != null && orders.length != 0) {
			orderInfo = orders[0];
			bindOrderData();
		}
	}

	void loadOrderFromIntent() {
		Intent i = getIntent();
		// A missing extra leaves orderInfo null, and bindOrderData then fills nothing.
		orderInfo = (Orderinfo) i.getSerializableExtra("order");
	}

	void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);

		titleLayout = findViewById(R.id.title_layout);
		TextView title = (TextView) titleLayout
				.findViewById(R.id.title_wrong_tv);
		title.setText("订单详情");
		titleBackLayout = (RelativeLayout) findViewById(R.id.title_back_rl);

		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout
				.setOnClickListener(new OrderDetailBackClickListener(this));

		
		productNameLayout = (RelativeLayout)findViewById(R.id.orderdetail_productname_rl);
		orderNoLayout = (RelativeLayout) findViewById(R.id.orderdetail_orderno_rl);
		createAtLayout = (RelativeLayout)findViewById(R.id.orderdetail_createAt_rl);
		productTypeLayout = (RelativeLayout)findViewById(R.id.orderdetail_producttype_rl);
		foodTypeLayout = (RelativeLayout)findViewById(R.id.orderdetail_foodtype_rl);
		priceLayout = (RelativeLayout)findViewById(R.id.orderdetail_price_rl);
		amountLayout = (RelativeLayout)findViewById(R.id.orderdetail_mount_rl);
		actualPayLayout = (RelativeLayout)findViewById(R.id.orderdetail_infactpay_rl);
		payTimeLayout = (RelativeLayout)findViewById(R.id.orderdetail_paytime_rl);
		payButtonLayout = (RelativeLayout)findViewById(R.id.orderdetail_pay_rls); 
		
		productNameView = (TextView) findViewById(R.id.productname_value_tv);
		orderNoView = (TextView) findViewById(R.id.orderno_value_tv);
		createAtView = (TextView) findViewById(R.id.createAt_value_tv);
		productTypeView = (TextView)findViewById(R.id.producttype_value_tv);
		foodTypeView = (TextView)findViewById(R.id.foodtype_value_tv);
		priceView = (TextView)findViewById(R.id.price_value_tv);
		amountView = (TextView)findViewById(R.id.mount_value_tv);
		actualPayView = (TextView)findViewById(R.id.infactpay_value_tv);
		payTimeView = (TextView)findViewById(R.id.paytime_value_tv);
		statusImage = (ImageView)findViewById(R.id.order_status_iv);
		statusView = (TextView)findViewById(R.id.order_status_tv);
		
		// Runs only after every view is looked up, because bindOrderData writes to them all.
		bindOrderData();
	}

	void bindOrderData() {
		if (orderInfo != null) {
			productNameView.setText(orderInfo.getProductName());
			orderNoView.setText(orderInfo.getOrderCode());
			try{
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
				// createAt and payTime are millisecond timestamps held as strings. They share one
				// try block, so a value that fails to parse in createAt also leaves payTime unset.
				String createAt = formatter.format(new Date(Long.parseLong(orderInfo.getCreateAt()))); 
				createAtView.setText(createAt);	   
				
				String payTime = formatter.format(new Date(Long.parseLong(orderInfo.getPayTime()))); 
				payTimeView.setText(payTime);	
			}catch(Exception e){
				
			}
			
			productTypeView.setText("");
			foodTypeView.setText("");
			priceView.setText(orderInfo.getPrice());
			amountView.setText(orderInfo.getAmount());
			actualPayView.setText(orderInfo.getPayType());
			// A paid order hides the pay button. An unpaid one shows it and attaches the pay
			// listener each time the data is bound.
			if(orderInfo.isPayStatus()){
				statusImage.setImageResource(R.drawable.ctbri_orderdetail_complete);
				statusView.setText("已完成支付");
				payButtonLayout.setVisibility(View.GONE);
			}else{
				statusImage.setImageResource(R.drawable.ctbri_orderdetail_unfinished);
				statusView.setText("未完成支付");
				payButtonLayout.setVisibility(View.VISIBLE);
				payButtonLayout.setOnClickListener(new OrderDetailPayClickListener(this));
			}
			
			
			
		}
	}

	/**
	 * Needs orderInfo to be non-null, since its order code keys the query. It asks for page 1 with
	 * page size 1, i.e. just that order.
	 */
	void loadOrderTail() {

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("userId", "123");

			jsonObj.put("cp", "1");
			jsonObj.put("pageSize", "1");
			jsonObj.put("orderCode", orderInfo.getOrderCode());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The server takes a form body with the JSON under "parameter". Codes 0 and 1 are what
		// responseHandler receives for success and error.
		String param = "parameter=" + jsonObj.toString();
		HttpTask task = new HttpTask(context,
				"http://service.example/yx-api/single/queryOrderTail", param, 1);
		task.setHandler(responseHandler);
		task.setMessageCodes(0, 1);
		task.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_orderdetail);
		loadOrderFromIntent();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			needRefresh = false;

			waitingLayout.setVisibility(View.VISIBLE);

			loadOrderTail();
		}

	}
}
