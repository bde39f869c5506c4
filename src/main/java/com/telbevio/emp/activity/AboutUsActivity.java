/*
 * Shows an about screen with a title, a visible back control and the installed app's version name.
 * onCreate loads the layout and then calls initViews, which needs that layout to find its views.
 * parseResponse only parses a JSON string and its nested "msg" object.
 */
package com.telbevio.emp.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/** 关于我们 */
public class AboutUsActivity extends BaseActivity{
	private RelativeLayout backLayout;
	RelativeLayout waitingLayout;

	private Handler handler = new Handler(
			new AboutUsMessageHandler(this));

	private void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);

		TextView titleTv = (TextView) findViewById(R.id.title_layout)
				.findViewById(R.id.title_wrong_tv);
		titleTv.setText("关于我们");
		backLayout = (RelativeLayout) this.findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new AboutUsFinishListener(this));

		TextView versionCode = (TextView) findViewById(R.id.tv_versioncode);
		PackageManager manager;
		PackageInfo info = null;
		manager = getPackageManager();
		try {
			// Flags 0 ask only for basic package data. If the package name is not found, the
			// exception is printed and the version text keeps its layout default.
			info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			versionCode.setText("当前版本:"+version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	void parseResponse(String jsonString) throws JSONException {
		Logger.log("json>>" + jsonString);
		JSONObject json = new JSONObject(jsonString);

		// The "msg" field must itself hold JSON object text. When it is missing, optString gives
		// an empty string and this constructor throws JSONException to the caller.
		JSONObject msgJson = new JSONObject(json.optString("msg"));
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_my_about);
		initViews();
	}

}
