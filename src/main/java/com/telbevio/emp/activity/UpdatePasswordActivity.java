/*
 * Lets the signed-in user change their password. initViews binds the two password fields and the
 * submit row, and updatePassword sends the session user id with both passwords hashed by
 * HttpUtils.md5; the server's reply is delivered to handler, which forwards it to
 * PasswordUpdateCallback.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.HttpUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UpdatePasswordActivity extends BaseActivity {

	/**
	 * Created with this activity on the main thread, so PasswordUpdateCallback runs on that thread
	 * and may touch the views.
	 */
	private Handler handler = new Handler(new PasswordUpdateCallback(this));
	
	RelativeLayout waitingLayout;
	
	View titleLayout;
	
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	
	RelativeLayout submitLayout;
	
	/**
	 * Both passwords are hashed before sending, so neither goes out as typed; empty strings are
	 * hashed like any other value, since no check happens here.
	 */
	void updatePassword(String oldPassword, String newPassword) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		params.add(new BasicNameValuePair("oldPassword", HttpUtils.md5(oldPassword)));
		params.add(new BasicNameValuePair("password", HttpUtils.md5(newPassword)));
		HttpSender.send(this, "http://www.app.example/api/user/appupdatepassword", handler, 0, 1, params);
	}
	
	/**
	 * Must run after setContentView, since every lookup reads the inflated layout; the title and
	 * submit rows get their listener objects here.
	 */
	void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv))
				.setText("修改密码");
		RelativeLayout titleBackLayout = (RelativeLayout) titleLayout.findViewById(R.id.title_back_rl);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new PasswordFinishClickListener(this));
		
		oldPasswordEdit = (EditText) findViewById(R.id.old_pwd_et);
		newPasswordEdit = (EditText) findViewById(R.id.new_pwd_et);
		submitLayout = (RelativeLayout) findViewById(R.id.update_password_ok);
		submitLayout.setOnClickListener(new PasswordSubmitListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_update_password);
		initViews();
	}
	
}
