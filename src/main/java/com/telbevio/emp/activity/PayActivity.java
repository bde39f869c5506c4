/*
 * Lets the user buy or use a question card for the question passed in the Intent's "question_id"
 * extra. Every onStart asks the server for the user's cards and, until it has them, the
 * purchasable card list. Both requests run through requestCards, which shows the waiting overlay.
 * Replies come back on responseHandler, tagged with codes 0/1 (my cards), 2/3 (card list) and 4/5
 * (using a card). The parse methods fill singleCards and manyCards, and purchaseCard spends the
 * first held card.
 */
package com.telbevio.emp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.ItemInfo;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

	private RelativeLayout singleLayout;
	private RelativeLayout manyLayout;
	RelativeLayout waitingLayout;
	private TextView waitingText;
	private RelativeLayout bottomLayout;
	private String userId;
	/**
	 * Together with pageSize 1000, a single request covers up to 1000 of the user's cards.
	 */
	private int page = 1;

	private String questionId;

	/**
	 * Refilled from scratch on each onStart, and read by purchaseCard at index 0.
	 */
	ArrayList<ItemInfo> singleCards = new ArrayList<ItemInfo>();
	/**
	 * Kept across restarts. onStart only requests it while it is empty.
	 */
	ArrayList<ItemInfo> manyCards = new ArrayList<ItemInfo>();

	ItemInfo selectedSingleCard;
	ItemInfo selectedManyCard;

	int singlePrice = 1;
	int manyPrice = 1;
	int manyCount = 10;

	private int pageSize = 1000;

	TextView singleTestView;
	TextView manyTestView;
	TextView buyTimeView;

	RelativeLayout manyPriceLayout;
	RelativeLayout singlePriceLayout;

	Dialog infoDialog;
	TextView infoContentView;
	Context screenContext;
	Handler responseHandler = new Handler(new PayMessageCallback(this));

	private void readQuestionId(Intent intent) {
		// A null intent or a missing extra leaves questionId null, and it is sent as such in
		// "questionCode".
		if (intent != null)
			questionId = intent
					.getStringExtra("question_id");
	}

	void parseManyCards(String resp) throws JSONException {
		JSONObject resultJson = new JSONObject(resp);
		String msg = resultJson.optString("msg");
		// Here "msg" is itself the JSON array, whereas parseSingleCards expects an object with a
		// "content" array. An empty array adds nothing.
		JSONArray content = new JSONArray(msg);
		if (content == null || content.length() == 0) {
			return;
		} else {
			int size = content.length();
			Logger.log("");
			for (int i = 0; i < size; i++) {
				ItemInfo card = new ItemInfo();
				JSONObject object = content.optJSONObject(i);
				// Server fields land in differently named ItemInfo slots: code goes to name, id to
				// index, createAt to code, update_at to note, username to extra, sn to icon,
				// productName to color and productPrice to count.
				card.setName(object.optString("code"));
				card.setIndex(object.optInt("id"));
				card.setCode(object.optString("createAt"));
				card.setNote(object.optString("update_at"));
				card.setExtra(object.optString("username"));
				card.setIcon(object.optString("sn"));
				card.setColor(object.optString("productName"));
				card.setCount(object.optInt("productPrice"));
				manyCards.add(card);
			}

		}

	}

	final void parseSingleCards(String resp) throws JSONException {
		JSONObject resultJson = new JSONObject(resp);
		String msg = resultJson.optString("msg");
		JSONObject jsonObj = new JSONObject(msg);
		JSONArray content = jsonObj.optJSONArray("content");
		if (content == null || content.length() == 0) {
			return;
		} else {
			int size = content.length();
			Logger.log("");
			for (int i = 0; i < size; i++) {
				ItemInfo card = new ItemInfo();
				JSONObject object = content.optJSONObject(i);
				card.setName(object.optString("code"));
				card.setIndex(object.optInt("id"));
				card.setCode(object.optString("createAt"));
				card.setNote(object.optString("update_at"));
				card.setExtra(object.optString("username"));
				card.setIcon(object.optString("sn"));
				// Maps the same fields as parseManyCards, but without productName or productPrice.
				// The sn stored via setIcon is what purchaseCard later sends.
				singleCards.add(card);
			}
		}
	}

	private void initViews() {
		View top = findViewById(R.id.top_layout);
		TextView title = (TextView) top.findViewById(R.id.title_wrong_tv);
		title.setText(getString(R.string.ctbri_buy_title));
		title.setVisibility(View.VISIBLE);

		RelativeLayout back = (RelativeLayout) findViewById(R.id.title_back_rl);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new PayBackClickListener(this));

		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		waitingText = (TextView) findViewById(R.id.waitting_text);
		waitingLayout.setVisibility(View.VISIBLE);

		singleLayout = (RelativeLayout) findViewById(R.id.single_layout);
		singleLayout.setOnClickListener(new PaySingleBuyClickListener(this));

		manyLayout = (RelativeLayout) findViewById(R.id.many_layout);
		manyLayout.setOnClickListener(new PayManyBuyClickListener(this));

		singleTestView = (TextView) findViewById(R.id.buy_sinle_test_tv);
		manyTestView = (TextView) findViewById(R.id.buy_many_test_tv);

		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		bottomLayout.setOnClickListener(new PayShowDetailClickListener(this));
		manyPriceLayout = (RelativeLayout) findViewById(R.id.many_price_layout);
		singlePriceLayout = (RelativeLayout) findViewById(R.id.single_price_layout);
		buyTimeView = (TextView) findViewById(R.id.buy_time_tv);

		infoDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		infoDialog.setContentView(R.layout.ctbri_info_dialog);
		infoContentView = (TextView) infoDialog
				.findViewById(R.id.info_content_tv);
	}

	private String buildCardParams() {
		String parameter = "parameter=";
		JSONObject jsonObj = new JSONObject();
		try {
			// Re-reads userId from stored settings, which overwrites the UserSession value set in
			// onCreate.
			userId = PrefsUtils.getSetting(this, "userId");
			jsonObj.put("userId", userId);
			jsonObj.put("snStatus", Integer.toString(1));
			jsonObj.put("cp", Integer.toString(page));
			jsonObj.put("pageSize", Integer.toString(pageSize));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		parameter += jsonObj.toString();
		return parameter;
	}

	/**
	 * 显示确认是否要使用的对话框
	 */
	final void showConfirmDialog() {
		infoContentView.setText("是否确定使用？");
		// Calling setOnClickListener again replaces the earlier listeners, so repeated calls do
		// not stack handlers.
		infoDialog.findViewById(R.id.infodialog_cancle_rl).setOnClickListener(
				new PayDialogCancelClickListener(this));

		infoDialog.findViewById(R.id.infodialog_ok_rl).setOnClickListener(
				new PayDialogConfirmClickListener(this));

		infoDialog.show();
	}

	/**
	 * 向服务器发起请求。
	 */
	public void requestCards(String url, String parameters,
			int successWhat, int errorWhat, int requestType) {
		// The overlay is shown before the task starts. onKeyDown relies on its visibility to tell
		// that a request is pending.
		waitingLayout.setVisibility(View.VISIBLE);
		HttpTask task = new HttpTask(screenContext, url, parameters, requestType);
		task.setHandler(responseHandler);
		task.setMessageCodes(successWhat, errorWhat);
		task.execute();
	}

	public void purchaseCard() {
		waitingLayout.setVisibility(View.VISIBLE);

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("userId", PrefsUtils.getSetting(screenContext, "userId"));
			// Uses the sn of the first held card, so at least one entry must be in singleCards or
			// get(0) throws.
			jsonObj.put("sn", singleCards.get(0).getIcon());
			jsonObj.put("questionCode", questionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String param = "parameter=" + jsonObj.toString();
		HttpTask task = new HttpTask(screenContext,
				"http://service.example/yx-api/single/userSaveCard", param, 1);
		task.setHandler(responseHandler);
		// Codes 4 and 5 keep this reply apart from the card-list replies, which use 0 to 3.
		task.setMessageCodes(4, 5);
		task.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 closes this screen whatever the result code. Other request codes are
		// ignored.
		switch (requestCode) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_pay_home);

		screenContext = this;

		this.readQuestionId(getIntent());
		userId = UserSession.getInstance().userId;

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back pressed while the overlay shows leaves with result code 10 instead of waiting.
		// Otherwise the default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (waitingLayout.getVisibility() == View.VISIBLE) {
				waitingLayout.setVisibility(View.GONE);
				this.setResult(10);
				this.finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page session that onResume opens under the same "PayActivity" name.
		// The two calls must stay paired.
		MobclickAgent.onPageEnd("PayActivity"); // 保存统计数据
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PayActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Cleared first because every onStart refetches the user's cards, and parseSingleCards
		// only appends.
		singleCards.clear();

		// 请求
		requestCards("http://service.example/yx-api/single/mycard", buildCardParams(),
				0, 1, 1);
		if (manyCards.size() <= 0) {
			requestCards("http://service.example/yx-api/single/orderList",
					"question={}", 2, 3, 1);
		}
	}
}
