/*
 * Second setup step. onCreate reads the list handed over as "booklist" and shows it in a grid.
 * saveBookInfo posts the session's grade and book fields with code 0, and requestUserInfo fetches
 * the profile with code 2. Both replies reach BookInfoHandler through handler.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Bookinfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.utils.WebImageLoader;

import b.a.a.b.b_2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Setup step 2: choose the textbook edition ("booklist" from SettingGradeInfoActivity), save grade
 * and book to the user, reload the profile and enter Home (BookInfoHandler).
 */
public class SettingBookInfoActivity extends BaseActivity {

	RelativeLayout waitingLayout;
	BookAdapter bookAdapter;
	List<Bookinfo> bookList;
	/**
	 * -1 means no book has been chosen yet.
	 */
	int selectedPosition = -1;

	private Handler handler = new Handler(new BookInfoHandler(this));

	void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("选择教材");
		View titleBackLayout = titleLayout.findViewById(R.id.title_back_rl);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new BookInfoBackClickListener(this));

		GridView bookGrid = (GridView) findViewById(R.id.setting_book_gv);
		bookAdapter = new BookAdapter(this, this, bookList);
		bookGrid.setAdapter(bookAdapter);
		bookGrid.setOnItemClickListener(new BookItemClickListener(this));
		findViewById(R.id.setting_book_next_rls).setOnClickListener(new BookInfoNextClickListener(this));
		findViewById(R.id.setting_book_cancel_rls).setOnClickListener(new BookInfoCancelClickListener(this));
	}

	void saveBookInfo() {
		// Every value comes from the session, so the grade and book must already be stored there
		// before this call.
		UserSession session = UserSession.getInstance();
		b_2 params = new b_2();
		params.a("userId", session.userId);
		params.a("gradename", session.gradeName);
		params.a("grade_code", session.gradeCode);
		params.a("stage", session.stageName);
		params.a("bookType", session.bookType);
		params.a("bookcode", session.bookCode);
		// The reply to this update is tagged 0 for BookInfoHandler.
		new WebImageLoader().post(params, "http://www.app-server.example/yx-api/user/updateUsertage", handler, 0, 1);
	}

	void requestUserInfo() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// The user id comes from the saved settings, not from the session as in saveBookInfo.
		params.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
		params.add(new BasicNameValuePair("logintype", "1"));
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/getUserInfo", handler, 2, 1, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_settingbookinfo);
		// Read before initViews because the adapter is built on this list; without the extra, the
		// adapter gets null.
		bookList = (List<Bookinfo>) getIntent().getSerializableExtra("booklist");
		initViews();
	}
}
