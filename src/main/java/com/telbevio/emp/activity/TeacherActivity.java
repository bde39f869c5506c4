/*
 * Sets up the teacher home screen, a three-entry grid menu, and runs a two-step login against the
 * server. onCreate builds the views, shows the waiting overlay and calls requestLoginCode.
 * parseLoginCode stores the returned code in UserSession.loginCode. requestLogin then sends that
 * code along with the intent's user data, and parseTeacherInfo stores teacherId and flagTime in
 * UserSession, where the class-list request reads them. Both requests report to the same handler,
 * whose TeacherHandler callback holds this activity, and they use different message codes (1 and
 * 2).
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.ImageLoaderConfig;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.GridMenuAdapter;
import com.telbevio.emp.bean.ArrayBundle;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.utils.Logger;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherActivity extends BaseActivity {

	public RelativeLayout waittingLayout;
	private GridView gridView;
	private Button backButton;
	/**
	 * Icons in menu order; each position pairs with the same index of R.array.ctbri_teacher_name
	 * inside GridMenuAdapter.
	 */
	private int[] icons = { R.drawable.ctbri_teacher_manage,
			R.drawable.ctbri_teaherp_report, R.drawable.ctbri_teaherp_stat
	};
	private Gson gson = new Gson();

	/**
	 * optString returns "" when "msg" is missing, so loginCode becomes an empty string, not null.
	 */
	void parseLoginCode(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		String msg = jsonObject.optString("msg");
		Logger.log("json>>--------" + msg);
		UserSession.getInstance().loginCode = msg;
	}

	/**
	 * The payload depends on the intent extra "intent_key_note_from". A value of "6" sends
	 * userfrom 6 with appKey, requestToken, platformKey and token, plus school, user id, name and
	 * province. Any other value sends userfrom 5 with only name, school, user id and province.
	 */
	final void requestLogin() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (getIntent().getStringExtra("intent_key_note_from").equals("6")) {
				jsonObject.put("userfrom", 6);
				jsonObject.put("appKey", getIntent().getStringExtra("appKey"));
				jsonObject.put("requestToken",
						getIntent().getStringExtra("requestToken"));
				jsonObject.put("platformKey",
						getIntent().getStringExtra("platformKey"));
				jsonObject.put("schoolname",
						getIntent().getStringExtra("intent_key_note_school"));
				jsonObject.put("token",
						getIntent().getStringExtra("token"));
				jsonObject.put("extraid",
						getIntent().getStringExtra("intent_key_note_user_id"));
				jsonObject.put("username",
						getIntent().getStringExtra("intent_key_note_name"));
				jsonObject.put(
						"provincecode",
						getIntent()
								.getStringExtra("intent_key_note_province"));
			} else {
				jsonObject.put("userfrom", 5);
				jsonObject.put("username",
						getIntent().getStringExtra("intent_key_note_name"));
				jsonObject.put("schoolname",
						getIntent().getStringExtra("intent_key_note_school"));
				jsonObject.put("extraid",
						getIntent().getStringExtra("intent_key_note_user_id"));
				jsonObject.put("username",
						getIntent().getStringExtra("intent_key_note_name"));
				jsonObject
						.put("provincecode", getIntent().getStringExtra("intent_key_note_province"));
			}
			// The login code comes from the session at the moment the request is built, so
			// parseLoginCode must already have stored it.
			jsonObject.put("logincode", UserSession.getInstance().loginCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = "parameter=" + jsonObject.toString();
		Log.d("json", json);
		HttpTask task = new HttpTask(context,
				"http://www.api-host.example/EasyCheck/api/teacher/TeacherLogin", json,
				1);
		task.setHandler(handler);
		task.setMessageCodes(2, -1);
		task.execute();
	}

	/**
	 * The "msg" field holds another JSON document as a string, so it is parsed a second time. For
	 * example, {"msg":"{\"teacherid\":\"7\",\"flagtime\":\"x\"}"} stores teacherId "7" and
	 * flagTime "x". A missing field is stored as "".
	 */
	final void parseTeacherInfo(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		String msg = jsonObject.optString("msg");
		Logger.log("json>>--------" + msg);
		JSONObject info = new JSONObject(msg);
		String teacherid = info.optString("teacherid");
		String flagtime = info.optString("flagtime");
		UserSession.getInstance().teacherId = teacherid;
		UserSession.getInstance().flagTime = flagtime;
	}

	// 得到登录码
	private void requestLoginCode() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("extraid", getIntent()
					.getStringExtra("intent_key_note_student_id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = "parameter=" + jsonObject.toString();
		Log.d("json", json);
		HttpTask task = new HttpTask(context,
				"http://www.api-host.example/EasyCheck/api/teacher/getLoginCode", json, 1);
		task.setHandler(handler);
		task.setMessageCodes(1, -1);
		task.execute();
	}

	/**
	 * Both requests in the chain report here, and they are told apart by their message codes.
	 */
	private Handler handler = new Handler(new TeacherHandler(this));

	private void initViews() {
		Log.d("TeacherMain", "-------v1"
				+ getIntent().getStringExtra("platformKey") + "  "
				+ getIntent().getStringExtra("requestToken") + "  "
				+ getIntent().getStringExtra("appKey"));
		waittingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		findViewById(R.id.teachertitleone1);

		((TextView) findViewById(R.id.teacher_title_wrong_tv)).setText("教师端");
		backButton = (Button) findViewById(R.id.teacher_back_btn);
		backButton.setBackgroundResource(R.drawable.ctbri_teacher_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new TeacherCloseListener(this));
		gridView = (GridView) findViewById(R.id.teacher_main);
		ArrayBundle arrayBundle = new ArrayBundle();
		arrayBundle.names = context.getResources().getStringArray(
				R.array.ctbri_teacher_name);
		arrayBundle.ids = icons;
		gridView.setAdapter(new GridMenuAdapter(context, arrayBundle));
		gridView.setOnItemClickListener(new TeacherItemListener(this));

	}

	/**
	 * 第一次启动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_teachermain);
		// context is pointed at this activity before ImageLoaderConfig and the views use it.
		context = TeacherActivity.this;
		ImageLoaderConfig.initWithTag("start", context);

		UmengUpdateAgent.setDeltaUpdate(true);
		UmengUpdateAgent.update(this);

		initViews();
		waittingLayout.setVisibility(View.VISIBLE);
		// Starts the login chain while the waiting overlay is visible.
		requestLoginCode();
	}

}
