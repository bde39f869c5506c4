/*
 * Personal page. initViews creates an info dialog, wires each row to its own click listener, sets
 * up the Umeng update agent for manual checks, and shows either a not-logged-in panel or the user
 * panel depending on whether UserSession.trial is "1". onResume then refreshes the name, grade,
 * payed text and avatar from UserSession every time the screen returns, so changes made on other
 * screens appear. Back presses reach closeWithAnimation, which ends the session only on a second
 * press within 1000 time units of the first. openLogin starts LoginActivity2 with fromShow so that
 * screen can finish back here.
 */
package com.telbevio.emp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.views.CircularImage;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 个人中心
 */
public class MyActivity extends BaseActivity {

	CircularImage headImage;

	TextView nameView;
	TextView gradeView;
	TextView payedView;

	RelativeLayout waitingLayout;
	RelativeLayout noLoginLayout;
	RelativeLayout userInfoLayout;

	RelativeLayout orderLayout;
	RelativeLayout storeLayout;
	RelativeLayout accountLayout;
	RelativeLayout knowledgeLayout;

	RelativeLayout checkUpdateLayout;
	RelativeLayout aboutLayout;
	RelativeLayout feedbackLayout;
	TextView versionView;

	RelativeLayout exitLayout;

	String headPath = StoragePaths.ALBUM_DIR + "pic/head.jpg";

	/**
	 * Created during construction on the main thread; MyHandler receives this activity and can
	 * reach its views and methods.
	 */
	private Handler handler = new Handler(new MyHandler(this));

	TextView titleRightText;

	boolean pendingFlag = false;

	Dialog infoDialog;
	TextView infoContentView;

	RelativeLayout titleRightLayout2;

	/**
	 * Time of the previous back press in the units closeWithAnimation receives; 0 means no press
	 * has been recorded yet.
	 */
	int lastBackTime;

	// ----------------------------------------

	final void openLogin() {
		Intent intent = new Intent(this, LoginActivity2.class);
		intent.putExtra("fromShow", true);
		startActivity(intent);
	}

	// ------------------------------------

	@Override
	protected void closeWithAnimation(int currentTime) {
		// Example: the first press at 1000 (lastBackTime 0) only stores 1000 and shows the toast;
		// a press at 1500 is 500 later, not over 1000, so the session exits; a press at 2100 is
		// 1100 later, so it stores 2100 and shows the toast again.
		if (this.lastBackTime == 0 || (currentTime - this.lastBackTime > 1000)) {
			this.lastBackTime = currentTime;
			Toast.makeText(this.context, "再按一次退出！", 600).show();
		} else {
			UserSession.getInstance().exit();
		}
	}

	void showTotalElements(String msg) throws JSONException {
		Logger.log("json>>" + msg);

		JSONObject json = new JSONObject(msg);
		JSONObject msgJson = new JSONObject(json.optString("msg"));
		// parseInt throws NumberFormatException when totalElements is absent or not numeric; only
		// JSONException is declared.
		int totalElements = Integer.parseInt(msgJson.optString("totalElements"));

		// Concatenating builds a String; passing the raw int to setText would make it look up a
		// string resource with that id.
		payedView.setText("" + totalElements + "");
	}

	void initViews() {

		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);

		// The dialog and its text view are created once for each activity instance and reused.
		infoDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		infoDialog.setContentView(R.layout.ctbri_info_dialog);
		infoContentView = (TextView) infoDialog.findViewById(R.id.info_content_tv);

		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("");

		accountLayout = (RelativeLayout) findViewById(R.id.my_userinfo_rl);
		userInfoLayout = (RelativeLayout) findViewById(R.id.my_info_rl);
		noLoginLayout = (RelativeLayout) findViewById(R.id.no_login_rl);
		headImage = (CircularImage) findViewById(R.id.my_head_iv);

		titleRightText = (TextView) titleLayout.findViewById(R.id.title_right_tv);
		this.titleRightText.setText("");
		titleRightText.setBackgroundResource(R.drawable.ctbri_setting_itemchose_btn_selector);
		titleRightText.setVisibility(View.GONE);
		// The listener is attached even though the view starts hidden, so making the view visible
		// is enough to enable it.
		titleRightText.setOnClickListener(new MyInfoClickListener(this));

		gradeView = (TextView) findViewById(R.id.my_grade_tv);
		nameView = (TextView) findViewById(R.id.my_user_tv);
		// onResume always runs after onCreate and overwrites this with loginName, so the userId
		// text is only briefly shown.
		nameView.setText("" + UserSession.getInstance().userId);
		gradeView.setText(UserSession.getInstance().gradeName);

		payedView = (TextView) findViewById(R.id.my_payed_tv);

		orderLayout = (RelativeLayout) findViewById(R.id.my_order_rl);
		orderLayout.setVisibility(View.GONE);
		orderLayout.setOnClickListener(new MyOrderClickListener(this));

		storeLayout = (RelativeLayout) findViewById(R.id.my_store_rl);
		storeLayout.setOnClickListener(new MyStoreClickListener(this));
		findViewById(R.id.my_answer_rl).setOnClickListener(new MyAnswerClickListener(this));

		accountLayout.setOnClickListener(new UpdateUserInfoClickListener(this));

		knowledgeLayout = (RelativeLayout) findViewById(R.id.my_knowledge_rl);
		knowledgeLayout.setVisibility(View.VISIBLE);
		knowledgeLayout.setOnClickListener(new KnowledgeDetailClickListener(this));

		// Update results are not shown automatically and checks may use mobile data; results go to
		// AppUpdateListener, which receives this activity.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new AppUpdateListener(this));

		checkUpdateLayout = (RelativeLayout) findViewById(R.id.my_check_rl);
		checkUpdateLayout.setVisibility(View.VISIBLE);
		checkUpdateLayout.setOnClickListener(new CheckUpdateClickListener(this));

		versionView = (TextView) findViewById(R.id.my_version_ty);
		versionView.setText(this.getVersionName());

		aboutLayout = (RelativeLayout) findViewById(R.id.my_about_rl);
		aboutLayout.setVisibility(View.VISIBLE);
		aboutLayout.setOnClickListener(new OpenAboutListener(this));

		feedbackLayout = (RelativeLayout) findViewById(R.id.my_feedback_rl);
		feedbackLayout.setVisibility(View.VISIBLE);
		feedbackLayout.setOnClickListener(new FeedbackClickListener(this));

		exitLayout = (RelativeLayout) findViewById(R.id.my_exit_rl);
		exitLayout.setVisibility(View.VISIBLE);
		exitLayout.setOnClickListener(new LogoutClickListener(this));

		this.titleRightLayout2 = (RelativeLayout) titleLayout.findViewById(R.id.title_right_rl2);
		this.titleRightLayout2.setVisibility(View.GONE);
		View infoShortcutLayout = this.titleRightLayout2.findViewById(R.id.title_right_rl22);
		infoShortcutLayout.setOnClickListener(new MyInfoShortcutClickListener(this));

		// The constant is compared first, so a null trial takes the else branch and shows the user
		// panel; trial sessions get no exit row.
		if ("1".equals(UserSession.getInstance().trial)) {
			noLoginLayout.setVisibility(View.VISIBLE);
			userInfoLayout.setVisibility(View.GONE);
			exitLayout.setVisibility(View.GONE);
		} else {
			noLoginLayout.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.VISIBLE);
			exitLayout.setVisibility(View.VISIBLE);
		}
	}

	public String getVersionName() {
		String version = "";
		try {
			// If the lookup throws, the stack trace is printed and the initial value is returned.
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pi.versionName;

		} catch (Exception e) {

			e.printStackTrace();
		}
		return version;
	}

	// -------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_my);
		this.initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		nameView.setText("" + UserSession.getInstance().loginName);
		gradeView.setText(UserSession.getInstance().gradeName);

		// bookType replaces whatever showTotalElements last wrote here, every time the screen
		// resumes.
		payedView.setText(UserSession.getInstance().bookType);

		// A null image, which LogoActivity.saveUserInfo sets, falls back to the default head
		// background; displayImage requires ImageLoader to have been initialised beforehand.
		if (UserSession.getInstance().profileImage != null) {
			ImageLoader.getInstance().displayImage(UserSession.getInstance().profileImage, headImage);
		} else {
			headImage.setBackgroundResource(R.drawable.ctbri_my_head_bk);
		}

	}

}
