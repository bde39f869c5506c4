/*
 * Shows a purchase screen for one question and reports a card use to the server. onCreate reads
 * pay_number, pay_code and question_id from the launching intent, then builds the views, which
 * show the pay number and route clicks on the single layout to PayNumberButtonClickListener.
 * showConsumeDialog asks for confirmation and hands the answer to separate confirm and cancel
 * listeners. requestSaveCard posts the user id, pay code and question id through HttpTask, and
 * replies come back to handler, which PayNumberMessageCallback drives.
 */
package com.telbevio.emp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayNumberActivity extends BaseActivity {

	private LinearLayout singleLayout, manyLayout;
	private String userId, questionId;
	private TextView payNumberText;
	private String payCode;
	/**
	 * Stays 0 when the intent is missing or has no pay_number extra.
	 */
	int payNumber;
	Context screenContext;
	/**
	 * Created at field initialisation so it already exists when requestSaveCard passes it to
	 * HttpTask.
	 */
	Handler handler = new Handler(new PayNumberMessageCallback(this));

	private void initViews() {
		View topView = findViewById(R.id.top_layout);
		TextView titleWrongTv = (TextView) topView
				.findViewById(R.id.title_wrong_tv);
		titleWrongTv.setText(getString(R.string.ctbri_buy_title));
		titleWrongTv.setVisibility(View.VISIBLE);
		singleLayout = (LinearLayout) findViewById(R.id.single_layout);
		manyLayout = (LinearLayout) findViewById(R.id.many_layout);
		payNumberText = (TextView) findViewById(R.id.pay_number_tv);
		// payNumber must already be read, which is why onCreate calls readIntent before initViews;
		// without the extra this shows "0".
		payNumberText.setText(Integer.toString(payNumber));
		singleLayout.setOnClickListener(new PayNumberButtonClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_a_pay_number);
		// requestSaveCard and showConsumeDialog both use screenContext, so it is set before anything
		// else.
		screenContext = this;
		readIntent(getIntent());
		userId = PrefsUtils.getSetting(screenContext, "userId");
		initViews();
	}

	/**
	 * With a null intent nothing is assigned; a missing string extra leaves that field null.
	 */
	void readIntent(Intent data) {
		if (data != null) {
			payNumber = data.getIntExtra("pay_number", 0);
			payCode = data.getStringExtra("pay_code");
			questionId = data.getStringExtra("question_id");
		}
	}

	// Sends the card use for this question to the server; the reply goes to handler
	public void requestSaveCard() {
		JSONObject jsonObject = new JSONObject();
		try {
			// userId is read again from preferences here rather than taken from the field set in
			// onCreate.
			jsonObject.put("userId", PrefsUtils.getSetting(screenContext, "userId"));
			// org.json drops a key whose value is null, so a missing pay_code or question_id
			// leaves that key out of the body instead of failing.
			jsonObject.put("sn", payCode);
			jsonObject.put("questionCode", questionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body is form-style text: "parameter=" followed by the JSON, which is not URL-encoded
		// here.
		String params = "parameter=" + jsonObject.toString();
		String url = "https://www.app.example/yx-api/single/userSaveCard";
		HttpTask task = new HttpTask(screenContext, url, params, 1);
		task.setHandler(handler);
		// HttpTask sends its replies to handler under these two message codes, so the callback
		// must handle both.
		task.setMessageCodes(0, 1);
		task.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void showConsumeDialog() {
		// Not cancelable, so the dialog closes only through the confirm or cancel listener.
		AlertDialog dialog = new AlertDialog.Builder(screenContext)
				.setTitle("消费提示")
				.setMessage("是否确定使用？")
				.setCancelable(false)
				.setPositiveButton(R.string.ctbri_confirm_ok,
						new PayNumberConfirmDialogListener(this))
				.setNegativeButton(R.string.ctbri_cancel,
						new PayNumberCancelDialogListener(this)).create();
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
