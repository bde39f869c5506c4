/*
 * Lets the user pick a school grade and a textbook, uploads that choice, and then either reloads
 * the book list or logs in. onCreate reads email, password and fromLogin from the intent, builds
 * both dialogs and asks for the grade list. parseGradeList fills twelve fixed grade slots,
 * refreshBookList narrows the books to the chosen grade, and uploadUserGrade posts the selection
 * held in UserSession. Every request hands the same handler and numeric codes to HttpSender or
 * WebImageLoader, and replies come back through it. handleUpdateResponse copies selectedGrade and
 * selectedBook into UserSession and preferences, so a selection has to be made before the upload.
 */
package com.telbevio.emp.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.adapter.BookInfoAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Bookinfo;
import com.telbevio.emp.domain.Gradeinfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.BitmapSaver;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.utils.WebImageLoader;

import b.a.a.b.b_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingInfoActivity extends BaseActivity {
	RelativeLayout gradeButton;
	RelativeLayout bookButton;
	private RelativeLayout startButton;
	
	/**
	 * Twelve fixed grade slots in the grade dialog; parseGradeList maps grade ids "1" to "12" onto
	 * them in this order: six small items, three title items, three high items.
	 */
	RelativeLayout gradeItem01,gradeItem02,gradeItem03,gradeItem04,gradeItem05,gradeItem06;
	RelativeLayout titleItem01,titleItem02,titleItem03;
	RelativeLayout highItem01,highItem02,highItem03;
	
	/**
	 * Full book list from the last reply; parseBookList replaces it wholesale, while the adapter
	 * only ever sees filteredBooks.
	 */
	private List<Bookinfo> books = new ArrayList<Bookinfo>();
	
	Dialog gradeDialog;
	Dialog bookDialog;
	
	ListView bookListView;
	
	BookInfoAdapter bookAdapter;
	
	/**
	 * Compared with each book's getGrade in refreshBookList; while it is null, equals finds no
	 * match and the filtered list stays empty.
	 */
	String gradeFilter;
	
	/**
	 * The adapter keeps a reference to this exact list from its first setup, so refreshBookList
	 * clears and refills it and never reassigns it.
	 */
	List<Bookinfo> filteredBooks = new ArrayList<Bookinfo>();
	List<Gradeinfo> grades = new ArrayList<Gradeinfo>();
	
	/**
	 * Exists so one loop can give every grade slot the same kind of click listener.
	 */
	List<RelativeLayout> gradeItems = new ArrayList<RelativeLayout>();
	
	RelativeLayout waitingLayout;
	
	String email;
	String password;
	
	/**
	 * Picks the branch after a successful upload: false reloads books, true logs in with the
	 * stored email and password.
	 */
	boolean fromLogin = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_settinginfo);
		email = getIntent().getStringExtra("email");
		password = getIntent().getStringExtra("password");
		fromLogin = getIntent().getBooleanExtra("fromLogin", false);
		initViews();
		// initViews must run first because it looks up waitingLayout; the overlay is shown before
		// the first request goes out.
		waitingLayout.setVisibility(View.VISIBLE);
		requestGradeList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	void initViews() {
		((TextView)(this.findViewById(R.id.top_layout).findViewById(R.id.title_wrong_tv))).setText("");
		waitingLayout = (RelativeLayout) this.findViewById(R.id.waitting_layout);
		
		gradeButton = (RelativeLayout) this.findViewById(R.id.settinginfo_item_grade_rls);
		bookButton = (RelativeLayout) this.findViewById(R.id.settinginfo_item_book_rls);
		startButton = (RelativeLayout) this.findViewById(R.id.settinginfo_start_rls);
		
		gradeButton.setOnClickListener(new SettingInfoGradeDialogListener(this));
		bookButton.setOnClickListener(new SettingInfoBookClickListener(this));
		startButton.setOnClickListener(new SettingInfoCheckListener(this));
		
		// Both dialogs are built once and reused; setContentView has to come before the
		// findViewById calls on each dialog, or the lookups would find nothing.
		bookDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		bookDialog.setContentView(R.layout.ctbri_setting_book_dialog);
		
		bookListView = (ListView) bookDialog.findViewById(R.id.setting_booklist_lv);
		bookListView.setOnItemClickListener(new SettingInfoBookItemListener(this));
		
		gradeDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		gradeDialog.setContentView(R.layout.ctbri_setting_grade_dialog);
		
		gradeItem01 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem01_rl);
		gradeItem02 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem02_rl);
		gradeItem03 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem03_rl);
		gradeItem04 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem04_rl);
		gradeItem05 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem05_rl);
		gradeItem06 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem06_rl);
		
		titleItem01 = (RelativeLayout) gradeDialog.findViewById(R.id.mtitleitem01_rl);
		titleItem02 = (RelativeLayout) gradeDialog.findViewById(R.id.mtitleitem02_rl);
		titleItem03 = (RelativeLayout) gradeDialog.findViewById(R.id.mtitleitem03_rl);
		
		highItem01 = (RelativeLayout) gradeDialog.findViewById(R.id.highitem01_rl);
		highItem02 = (RelativeLayout) gradeDialog.findViewById(R.id.highitem02_rl);
		highItem03 = (RelativeLayout) gradeDialog.findViewById(R.id.highitem03_rl);
		
		gradeItems.add(gradeItem01);
		gradeItems.add(gradeItem02);
		gradeItems.add(gradeItem03);
		gradeItems.add(gradeItem04);
		gradeItems.add(gradeItem05);
		gradeItems.add(gradeItem06);
		
		gradeItems.add(titleItem01);
		gradeItems.add(titleItem02);
		gradeItems.add(titleItem03);
		
		gradeItems.add(highItem01);
		gradeItems.add(highItem02);
		gradeItems.add(highItem03);
		
		// Each slot gets its own listener instance, all bound to this activity.
		for(int i = 0 ; i < gradeItems.size();i ++){
			gradeItems.get(i).setOnClickListener(new SettingInfoGradeItemListener(this));
		}
	}
	final void uploadUserGrade(){
		WebImageLoader loader = new WebImageLoader();
		// Codes 0 and 1 are the message codes the reply is delivered with through handler.
		loader.post(buildUpdateParams(), "http://www.service.example/yx-api/user/updateUsertage", handler, 0, 1);
		
	}
	/**
	 * Reads every value from UserSession, so gradeName must be non-null or contains throws. Each
	 * call also writes the bundled default head image to ALBUM_DIR so that a file exists at
	 * photoPath to attach.
	 */
	private b_2 buildUpdateParams(){
		b_2 param =new b_2();
		param.a("userId", UserSession.getInstance().userId);
        param.a("gradename", UserSession.getInstance().gradeName);
		param.a("grade_code", UserSession.getInstance().gradeCode);
		String stage ="";
		String gradeName = UserSession.getInstance().gradeName;
		// derive the school stage from the grade name
		if(gradeName.contains("")){
			stage = "";
		}else if(gradeName.contains("")){
			stage = "";
		}else if(gradeName.contains("")){
			stage = "";
		}
		param.a("stage", stage);
		param.a("bookType", UserSession.getInstance().bookType);
		param.a("bookcode",UserSession.getInstance().bookCode);
		
		
		String DEFAULT_HEAD_PHOTO_NAME ="ctbri_my_head_bk.png";
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ctbri_my_head_bk);
		BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR,
				DEFAULT_HEAD_PHOTO_NAME, bitmap);
		
		String photoPath = StoragePaths.ALBUM_DIR + DEFAULT_HEAD_PHOTO_NAME;
		
		try {
			File file = new File(photoPath);
			param.a("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return param;
	}
	/**
	 * Keeps only the first book of each bookType within gradeFilter. Example: A(grade 3, type X),
	 * B(grade 3, type X), C(grade 3, type Y), D(grade 4, type X) with filter "3" gives [A, C].
	 */
	final void refreshBookList(){
		filteredBooks.clear();
		List<String> types = new ArrayList<String>();
		for(Bookinfo info : books){
			if(info.getGrade().equals(gradeFilter)
					&& !types.contains(info.getBookType())){
				filteredBooks.add(info);
				types.add(info.getBookType());
			}
		}
		// The adapter is created lazily on the first call; later calls only notify it, which works
		// because filteredBooks is the same list it holds.
		if (bookAdapter == null) {
			bookAdapter = new BookInfoAdapter(this);
			bookAdapter.setBookInfos(filteredBooks);
			bookListView.setAdapter(bookAdapter);
		} else {
			bookAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Success is state "0"; any other value, or a missing state, only shows a toast and leaves
	 * UserSession unchanged.
	 */
	void handleUpdateResponse(String json) throws JSONException{
		Logger.log("json>>" + json);
		JSONObject object = new JSONObject(json);
		String status = object.optString("state");
		if("0".equals(status)){//更新成功
			if(!fromLogin){//设置年级书
				// Grade and book are each copied only if chosen; every save goes into preferences
				// under fixed keys, so a later launch can restore them.
				if (UserSession.getInstance().selectedGrade != null) {
					Gradeinfo info = UserSession.getInstance().selectedGrade;
					UserSession.getInstance().gradeCode = info.getCode();
					UserSession.getInstance().gradeName = info.getGradeName();
					UserSession.getInstance().gradeId = info.getId();
					if(UserSession.getInstance().gradeName.contains("")){
						UserSession.getInstance().stageName = "";
					}else if(UserSession.getInstance().gradeName.contains("")){
						UserSession.getInstance().stageName = "";
					}else if(UserSession.getInstance().gradeName.contains("")){
						UserSession.getInstance().stageName = "";
					}
					Map<String, String> map = new HashMap<String, String>();
					map.put("GradeName", UserSession.getInstance().selectedGrade.getGradeName());
					map.put("GradeCode", UserSession.getInstance().selectedGrade.getCode());
					map.put("GradeId", UserSession.getInstance().selectedGrade.getId());
					map.put("stage", UserSession.getInstance().stageName);
					PrefsUtils.saveSettings(this, map);
				}

				if (UserSession.getInstance().selectedBook != null) {
					Bookinfo book = UserSession.getInstance().selectedBook;
					UserSession.getInstance().bookCode = book.getCode();
					UserSession.getInstance().bookType = book.getBookType();
					Map<String, String> map = new HashMap<String, String>();
					map.put("BookType", UserSession.getInstance().bookType);
					map.put("BookCode", UserSession.getInstance().bookCode);
					PrefsUtils.saveSettings(this, map);
				}

				// After saving, the book list is fetched again so the dialog reflects the new
				// grade.
				waitingLayout.setVisibility(View.VISIBLE);
				requestBookList();
			}else{//登录
				waitingLayout.setVisibility(View.VISIBLE);
				login();
			}
		}else{
			Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The reply's "msg" field holds the book array as text; books is replaced and the filtered
	 * view rebuilt at once.
	 */
	void parseBookList(String json) throws JSONException{
		Logger.log("json>>" + json);
		JSONObject object = new JSONObject(json);
		json = object.optString("msg");
		
		books = JSON.parseArray(json, Bookinfo.class);
		refreshBookList();
	}
	/**
	 * Reads userId from preferences rather than UserSession, and uses code 4, the same code that
	 * login uses.
	 */
	void requestBookList(){
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId",PrefsUtils.getSetting(this, "userId")));
		params.add(new BasicNameValuePair("logintype","1"));
		HttpSender.send(this, "", handler, 4, 1, params);
	}
	/**
	 * Hides all twelve slots, then shows, labels and tags the slot whose position matches each
	 * grade id. The tag carries the Gradeinfo for the click listener. Example: ids "1", "7", "10"
	 * show gradeItem01, titleItem01 and highItem01 only; ids outside "1" to "12" are ignored.
	 */
	void parseGradeList(String json) throws JSONException{
		Logger.log("json>>" + json);
		JSONObject object = new JSONObject(json);
		json = object.optString("msg");
		Logger.log("json>>--------" + json);
		
		grades.clear();
		grades = JSON.parseArray(json, Gradeinfo.class);
		
		// INVISIBLE rather than GONE keeps each slot's space, so the grid layout stays fixed
		// whichever grades come back.
		gradeItem01.setVisibility(View.INVISIBLE);
		gradeItem02.setVisibility(View.INVISIBLE);
		gradeItem03.setVisibility(View.INVISIBLE);
		gradeItem04.setVisibility(View.INVISIBLE);
		gradeItem05.setVisibility(View.INVISIBLE);
		gradeItem06.setVisibility(View.INVISIBLE);
		
		titleItem01.setVisibility(View.INVISIBLE);
		titleItem02.setVisibility(View.INVISIBLE);
		titleItem03.setVisibility(View.INVISIBLE);
		
		highItem01.setVisibility(View.INVISIBLE);
		highItem02.setVisibility(View.INVISIBLE);
		highItem03.setVisibility(View.INVISIBLE);
		
		for(Gradeinfo grade : grades){
			if("1".equals(grade.getId())){
				gradeItem01.setVisibility(View.VISIBLE);
				((TextView)gradeItem01.findViewById(R.id.smallitem01_tv)).setText(grade.getGradeName());
				gradeItem01.setTag(grade);
			}else if("2".equals(grade.getId())){
				gradeItem02.setVisibility(View.VISIBLE);
				((TextView)gradeItem02.findViewById(R.id.smallitem02_tv)).setText(grade.getGradeName());
				gradeItem02.setTag(grade);
			}else if("3".equals(grade.getId())){
				gradeItem03.setVisibility(View.VISIBLE);
				((TextView)gradeItem03.findViewById(R.id.smallitem03_tv)).setText(grade.getGradeName());
				gradeItem03.setTag(grade);
			}else if("4".equals(grade.getId())){
				gradeItem04.setVisibility(View.VISIBLE);
				((TextView)gradeItem04.findViewById(R.id.smallitem04_tv)).setText(grade.getGradeName());
				gradeItem04.setTag(grade);
			}else if("5".equals(grade.getId())){
				gradeItem05.setVisibility(View.VISIBLE);
				((TextView)gradeItem05.findViewById(R.id.smallitem05_tv)).setText(grade.getGradeName());
				gradeItem05.setTag(grade);
			}else if("6".equals(grade.getId())){
				gradeItem06.setVisibility(View.VISIBLE);
				((TextView)gradeItem06.findViewById(R.id.smallitem06_tv)).setText(grade.getGradeName());
				gradeItem06.setTag(grade);
			}else if("7".equals(grade.getId())){
				titleItem01.setVisibility(View.VISIBLE);
				((TextView)titleItem01.findViewById(R.id.mtitleitem01_tv)).setText(grade.getGradeName());
				titleItem01.setTag(grade);
			}else if("8".equals(grade.getId())){
				titleItem02.setVisibility(View.VISIBLE);
				((TextView)titleItem02.findViewById(R.id.mtitleitem02_tv)).setText(grade.getGradeName());
				titleItem02.setTag(grade);
			}else if("9".equals(grade.getId())){
				titleItem03.setVisibility(View.VISIBLE);
				((TextView)titleItem03.findViewById(R.id.mtitleitem03_tv)).setText(grade.getGradeName());
				titleItem03.setTag(grade);
			}else if("10".equals(grade.getId())){
				highItem01.setVisibility(View.VISIBLE);
				((TextView)highItem01.findViewById(R.id.highitem01_tv)).setText(grade.getGradeName());
				highItem01.setTag(grade);
			}else if("11".equals(grade.getId())){
				highItem02.setVisibility(View.VISIBLE);
				((TextView)highItem02.findViewById(R.id.highitem02_tv)).setText(grade.getGradeName());
				highItem02.setTag(grade);
			}else if("12".equals(grade.getId())){
				highItem03.setVisibility(View.VISIBLE);
				((TextView)highItem03.findViewById(R.id.highitem03_tv)).setText(grade.getGradeName());
				highItem03.setTag(grade);
			}
		}
	}
	
	void requestGradeList() {
		// No parameters; the reply comes back with code 2.
		HttpSender.send(this, "", handler, 2, 1, null);
	}
	void requestUserInfo(){
		// Reply comes back with code 3.
		HttpSender.send(this, "", handler, 3, 1, null);
	}
	
	void login(){
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("email",email));
		// The password is hashed with HttpUtils.md5 before sending; email and password come from
		// the launching intent.
		params.add(new BasicNameValuePair("password",HttpUtils.md5(password)));
		params.add(new BasicNameValuePair("logintype","1"));
		HttpSender.send(this, "", handler, 4, 1, params);
	}
	
	/**
	 * Built at field initialisation on the thread that constructs the activity; SettingInfoHandler
	 * receives this activity so it can call back into the parse methods.
	 */
	private Handler handler = new Handler(new SettingInfoHandler(this));
	}
