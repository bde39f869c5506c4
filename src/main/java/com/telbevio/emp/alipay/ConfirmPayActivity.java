/*
 * Confirmation screen for an Alipay payment. onCreate reads the product name, order code, price,
 * count and update flag from the launching intent, then fills the views and wires the back and pay
 * buttons. Tapping pay calls pay, which shows the waiting layout, builds the order string and runs
 * ConfirmPayRunnable on TaskExecutor. The reply reaches ConfirmPayMessageCallback through
 * responseHandler.
 */
package com.telbevio.emp.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.utils.TaskExecutor;

/**
 * Shows the product, count and price passed in and pays them through Alipay. The callers re-read
 * cards or the order when they come back, so no result is set.
 */
public class ConfirmPayActivity extends BaseActivity {

	private String productName;
	private String orderCode;
	private String payPrice;
	/**
	 * Defaults to 1 when the intent has no pay_count.
	 */
	private int payCount;
	// An existing unpaid order (from its detail screen); it carries no count.
	private boolean isUpdate;

	RelativeLayout waitingLayout;
	TextView statusView;
	Handler responseHandler = new Handler(new ConfirmPayMessageCallback(this));

	void readIntent(Intent data) {
		// pay_price is an int from the buy buttons and a String from the order detail.
		Object price = data.getExtras() == null ? null : data.getExtras().get("pay_price");
		// An int 30 becomes "30", shown as "30元"; a missing extra or bundle leaves the price text
		// blank.
		payPrice = price == null ? "" : price.toString();
		productName = data.getStringExtra("product_name");
		orderCode = data.getStringExtra("order_code");
		payCount = data.getIntExtra("pay_count", 1);
		// The key is "isupdat" as written; callers must use this exact spelling.
		isUpdate = data.getBooleanExtra("isupdat", false);
	}

	private void initViews() {
		View titleLayout = findViewById(R.id.title_layout);
		TextView title = (TextView) titleLayout.findViewById(R.id.title_wrong_tv);
		title.setText(R.string.alipay_confirm_title);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.title_back_rl);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new ConfirmPayBackClickListener(this));

		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		statusView = (TextView) findViewById(R.id.confirm_pay_status_tv);
		((TextView) findViewById(R.id.confirm_pay_product_tv)).setText(productName);
		((TextView) findViewById(R.id.confirm_pay_count_tv)).setText(payCount + "次");
		// For an existing order the count row is hidden, because there is no count to show.
		findViewById(R.id.confirm_pay_count_rl).setVisibility(isUpdate ? View.GONE : View.VISIBLE);
		((TextView) findViewById(R.id.confirm_pay_price_tv)).setText(payPrice + "元");
		findViewById(R.id.confirm_pay_rl).setOnClickListener(new ConfirmPayClickListener(this));
	}

	/**
	 * Hands the order to Alipay off the main thread; the answer comes back on responseHandler.
	 */
	void pay() {
		((TextView) findViewById(R.id.waitting_text)).setText(R.string.alipay_paying);
		waitingLayout.setVisibility(View.VISIBLE);
		// The fields are quoted key="value" pairs joined by &, for example
		// out_trade_no="A1"&subject="Math"&total_fee="30", with the values inserted as they are.
		String orderInfo = "out_trade_no=\"" + orderCode + "\"&subject=\"" + productName
				+ "\"&total_fee=\"" + payPrice + "\"";
		TaskExecutor.getInstance().execute(new ConfirmPayRunnable(this, orderInfo));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_confirm_pay);
		// The intent is read first, because initViews puts these fields on screen.
		readIntent(getIntent());
		initViews();
	}
}
