/*
 * Lets the user add a wrong-question entry: take photos through PhotoOperateActivity, pick a
 * subject from a dialog limited to the current grade code, and upload. onCreate reads the grade
 * name and stage from preferences before initViews shows them, and onResume reads them again. A
 * result for request 0 rebuilds the image pager from an '@'-joined path list. A result for request
 * 1 starts the background upload only when a() has stored 0 in uploadResult. a() also receives the
 * chosen subject, and validateInput requires a photo path and subject text.
 */
package com.telbevio.emp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.ImagePagerAdapter;
import com.telbevio.emp.adapter.SubjectAdapter;
import com.telbevio.emp.bean.ImageItem;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.SubjectDao;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerPicUploadActivity extends BaseActivity implements
		View.OnClickListener, org.a.b.a_2 {
	RelativeLayout backLayout;
	RelativeLayout rightLayout;
	RelativeLayout subjectLayout;
	Dialog subjectDialog;
	SubjectAdapter subjectAdapter;
	ListView subjectListView;

	TextView subjectTv;
	private TextView gradeTv;
	private TextView wrongTypeTv;
	TextView rightDownTv;
	EditText describeEt;
	RelativeLayout waitingLayout;
	private TextView waitingText;
	int selectedIndex;
	LayoutInflater inflater;

	/** 图片 */
	private ViewPager viewPager;
	/** 存放图片的适配器 */
	private ImagePagerAdapter pagerAdapter;

	String gradeName;
	private Button upButton, downButton, uploadButton;

	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private ArrayList<String> imagePathList = new ArrayList<String>();

	private int pageIndex = 0;

	String stage;
	String questionId;

	String imagePath;
	String[] imagePaths;
	String userId = "";

	ArrayList<ImageItem> picItems = new ArrayList<ImageItem>();

	ImageItem selectedItem;

	/**
	 * -1 means no pending upload. a() with code 1 sets it, and the request-1 result consumes it.
	 */
	private int uploadResult = -1;
	List<Subjectinfo> subjects = new ArrayList<Subjectinfo>();

	Handler handler = new Handler(new AnswerPicUploadHandler(this));

	public AnswerPicUploadActivity() {
		org.a.a.a_2.a("AnswerPicUploadaAtivity", this);
	}

	private void handleIntent(Intent intent) {

	}

	private void initViews() {
		inflater = LayoutInflater.from(context);

		View topView = findViewById(R.id.top_layout);
		TextView wrongTv = (TextView) topView.findViewById(R.id.title_wrong_tv);
		wrongTv.setText(R.string.ctbri_add_wrong_page);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new AnswerPicCloseClickListener(this));

		rightLayout = (RelativeLayout) findViewById(R.id.title_right_rl);
		ImageView rightImg = (ImageView) rightLayout
				.findViewById(R.id.title_right_iv);
		rightImg.setBackgroundResource(R.drawable.ctbri_answerpicupload_addpic);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(this);

		uploadButton = (Button) findViewById(R.id.upload_btn);
		uploadButton.setOnClickListener(new AnswerPicPayClickListener(this));

		upButton = (Button) findViewById(R.id.up_btn);
		upButton.setOnClickListener(new AnswerPicEmptyClickListener(this));

		downButton = (Button) findViewById(R.id.down_btn);
		downButton.setOnClickListener(new AnswerPicNoopClickListener(this));

		rightDownTv = (TextView) findViewById(R.id.right_down_tv);

		subjectTv = (TextView) findViewById(R.id.upload_subject_tv);
		gradeTv = (TextView) findViewById(R.id.upload_grade_tv);
		gradeTv.setText(gradeName);
		wrongTypeTv = (TextView) findViewById(R.id.upload_wrong_type_tv);
		describeEt = (EditText) findViewById(R.id.upload_text_describe_et);

		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		waitingText = (TextView) findViewById(R.id.waitting_text);
		waitingText.setText("请稍候...");

		// The grade code is loaded into the session before the filter below depends on it.
		UserSession.getInstance().gradeCode = PrefsUtils.getSetting(this, "GradeCode");
		SubjectDao subDao = new SubjectDao(context);
		List<Subjectinfo> allSubs = subDao.getAllSubjects();
		// keep only the subjects of the current grade
		for (int i = 0; i < allSubs.size(); i++) {
			String gradeCode = allSubs.get(i).getGradeCode();
			// This is a substring test, so a subject whose code is "0708" matches a session code
			// of "07". The stored grade code and the session code must both be non-null, or the
			// call throws NullPointerException.
			if (gradeCode.contains(UserSession.getInstance().gradeCode)) {
				subjects.add(allSubs.get(i));
			}
		}
		subjectDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		subjectDialog.setContentView(R.layout.ctbri_setting_subject_dialog);
		TextView tv = (TextView) subjectDialog
				.findViewById(R.id.setting_book_title_tv);
		tv.setText("选择科目");
		subjectListView = (ListView) subjectDialog
				.findViewById(R.id.setting_booklist_lv);
		subjectAdapter = new SubjectAdapter(context,
				new AnswerPicSubjectSelectListener(this));
		subjectAdapter.setSubjects(subjects);
		subjectListView.setAdapter(subjectAdapter);
		subjectLayout = (RelativeLayout) findViewById(R.id.rl_1);
		subjectLayout.setOnClickListener(new AnswerPicSubjectDialogShowListener(
				this));

		viewPager = (ViewPager) findViewById(R.id.vPager);
		viewPager.setOnPageChangeListener(new AnswerPicPageChangeListener(this));
		// A placeholder item with a null path gives the pager one page before any photo is taken.
		ImageView view = (ImageView) inflater.inflate(
				R.layout.ctbri_a_imageview_layout, null);
		ImageItem item = new ImageItem();
		item.selected = true;
		item.path = null;
		item.imageView = view;
		picItems.add(item);
		view.setOnClickListener(new AnswerPicPhotoEditClickListener(this));
		// The adapter is not set yet, so the pager has no child views and the counter reads "0/0".
		rightDownTv.setText("0/" + viewPager.getChildCount());
		pagerAdapter = new ImagePagerAdapter(context, picItems);
		viewPager.setAdapter(pagerAdapter);

	}

	/**
	 * Checks the photo first and the subject second, and shows a toast for the first one that is
	 * missing. It returns true only when both imagePath and the subject text are non-blank.
	 */
	final boolean validateInput() {
		boolean submit = false;
		if (imagePath == null || imagePath.trim().length() == 0) {
			Toast.makeText(context, "请先拍照", Toast.LENGTH_SHORT).show();
		} else {
			String subject = subjectTv.getText().toString();
			if (subject == null || subject.trim().length() == 0) {
				Toast.makeText(context, "请选择一个学科", Toast.LENGTH_SHORT).show();
			} else {
				submit = true;
			}
		}
		return submit;
	}

	private void startUpload() {
		// The upload runs on a new plain thread, off the UI thread.
		new Thread(new AnswerPicUploadTask(this)).start();
	}

	@Override
	public void a(Object[] args) {

		// args[0] is an Integer code. Code 0 carries an ImageItem in args[1], and its url becomes
		// the subject text. Code 1 carries an Integer upload result.
		int what = (Integer) args[0];
		switch (what) {
		case 0:
			selectedItem = (ImageItem) args[1];
			subjectTv.setText(selectedItem.url);
			break;
		case 1:
			uploadResult = (Integer) args[1];
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log("requestCode>>" + requestCode);
		switch (requestCode) {
		case 0:// 拍照
			if (data != null && data.getExtras() != null) {
				imagePath = (String) data.getExtras().get("image_path");
				imagePaths = imagePath.split("@");
				// Clearing the list drops the placeholder and any earlier photos, so the new set
				// replaces them.
				picItems.clear();
				for (int i = 0; i < imagePaths.length; i++) {
					ImageItem item = new ImageItem();
					item.path = imagePaths[i];
					item.selected = true;
					ImageView view = (ImageView) inflater.inflate(
							R.layout.ctbri_a_imageview_layout, null);
					view.setOnClickListener(new AnswerPicEditClickListener(
							this));
					item.imageView = view;
					picItems.add(item);

				}

				rightDownTv.setText("1/" + imagePaths.length);
				// A fresh adapter is built because the item list was replaced as a whole.
				pagerAdapter = new ImagePagerAdapter(context, picItems);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setFocusable(false);
				viewPager.setFocusableInTouchMode(false);
			}

			break;

		case 1:
			// Uploads only when a() stored 0 for a card used on this visit to the pay screen; the
			// flag is cleared, so coming back without a card uploads nothing.
			if (uploadResult == 0) {
				uploadResult = -1;
				waitingLayout.setVisibility(View.VISIBLE);
				startUpload();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (backLayout.getId() == id) {
			finish();
		} else if (rightLayout.getId() == id) {
			Intent intent = new Intent(context, PhotoOperateActivity.class);
			// Passes the current path, which is null before the first photo, and uses request code
			// 0 so the result is handled by the photo branch above.
			intent.putExtra("edit_pic_path", imagePath);
			startActivityForResult(intent, 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_take_pic_upload);

		// Read before initViews, which writes gradeName into gradeTv.
		gradeName = PrefsUtils.getSetting(this, "GradeName");
		stage = PrefsUtils.getSetting(this, "stage");
		Logger.log("gradename>>" + gradeName);
		Logger.log("stage>>" + stage);

		handleIntent(getIntent());
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (context != null) {
			context = null;
		}
		org.a.a.a_2.b("AnswerPicUploadaAtivity", this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end and pause calls here pair with the page start and resume calls in onResume
		// for the analytics timing.
		com.umeng.analytics.MobclickAgent.onPageEnd("AnswerPicUploadActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Read again on every resume, so a grade changed elsewhere shows when the user returns.
		gradeName = PrefsUtils.getSetting(this, "GradeName");
		stage = PrefsUtils.getSetting(this, "stage");
		Logger.log("gradename>>" + gradeName);
		Logger.log("stage>>" + stage);
		gradeTv.setText(gradeName);
		com.umeng.analytics.MobclickAgent.onPageStart("AnswerPicUploadActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
