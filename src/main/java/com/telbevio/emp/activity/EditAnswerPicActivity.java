/*
 * Lets the user edit an existing answer's pictures, subject and description, then upload the
 * result. onCreate reads the AnswerBean extra and then builds the views. loadEditBean also queues
 * message 5 on a handler whose callback holds this activity. The title-bar button opens
 * PhotoOperateActivity with request code 0. Its reply, an '@'-joined list of paths, replaces every
 * pager page. The upload button goes through UploadClickListener. checkInput and startUpload run
 * the upload on a worker thread, and buildAnswerJson turns the bean plus the current UI values
 * into the request body. onDestroy empties the album cache directory.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.adapter.ImagePagerAdapter;
import com.telbevio.emp.bean.AnswerBean;
import com.telbevio.emp.bean.ImageItem;
import com.telbevio.emp.utils.ImageLoader;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.views.OptionDialog;
import com.telbevio.emp.views.SubjectPicker;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAnswerPicActivity extends BaseActivity implements View.OnClickListener,org.a.b.a_2{
	int currentPage = 0;
	private Button backButton;
	private Button rightButton;
	private Button upButton;
	private Button downButton;
	private Button uploadButton;
	private TextView subjectText;
	private TextView gradeText;
	private TextView wrongTypeText;
	private ImageItem selectedItem;
	private EditText describeEdit;
	private SubjectPicker subjectPicker;
	private ImagePagerAdapter picAdapter;
	private int pageIndex = 0;
	LayoutInflater inflater;
	ViewPager picPager;
	/**
	 * Pager pages in display order. fillViews fills them from the bean's tags, and a photo result
	 * replaces them all. checkInput treats an empty list as "no photo taken".
	 */
	ArrayList<ImageItem> pageViews = new ArrayList<ImageItem>();
	ImageLoader cacheHelper = ImageLoader.getInstance();
	/**
	 * The handler is built during construction on the main thread, so its callback runs on the UI
	 * thread. A message sent from onCreate is handled only after onCreate returns, which is after
	 * initViews has bound the views.
	 */
	Handler handler = new Handler(new UploadHandlerCallback(this));
	private String[] pathArray;
	AnswerBean editBean;
	RelativeLayout waitingLayout;
	private TextView waitingText;
	/**
	 * The raw '@'-joined path string from the last photo result. onClick hands it back to the
	 * photo screen, and it is null until the first result arrives.
	 */
	String imagePath;
	private String gradeName;
	private String userName;
	TextView pageCountText;
	public EditAnswerPicActivity() {
	    // The same string key is passed to the matching call in onDestroy, so keep the two
	    // literals identical.
	    org.a.a.a_2.a("AnswerPicUploadaAtivity", this);
    }
	/**
	 * Most fields are copied straight from editBean. picture comes from the argument, questionDesc
	 * and subject come from the current UI, and update_at is the current epoch milliseconds as a
	 * string. The id is converted to a string, and the three rating fields are always sent empty.
	 * Throws JSONException and needs editBean to be non-null.
	 */
	String buildAnswerJson(String imagePath) throws JSONException {
		JSONObject answerJson = new JSONObject();
		answerJson.put("id",Integer.toString(editBean.getId()));
		answerJson.put("code",editBean.getCode());
		answerJson.put("createAt",editBean.getCreateAt());
		answerJson.put("create_author",editBean.getCreateAuthor());
		answerJson.put("update_at",Long.toString(System.currentTimeMillis()));
		answerJson.put("update_author",editBean.getAnswer());
		answerJson.put("title",editBean.getTitle());
		answerJson.put("username",editBean.getUsername());
		answerJson.put("yxtId",editBean.getYxtId());
		answerJson.put("mobile",editBean.getMobile());
		answerJson.put("picture",imagePath);
		answerJson.put("questionDesc",describeEdit.getText().toString());
		answerJson.put("comment",editBean.getComment());
		answerJson.put("knowledgeCode",editBean.getKnowledgeCode());
		answerJson.put("knowledges",editBean.getKnowledges());
		answerJson.put("productionCode",editBean.getProductionCode());
		answerJson.put("productions",editBean.getProductions());
		answerJson.put("spCode",editBean.getSpCode());
		answerJson.put("mpCode",editBean.getMpCode());
		answerJson.put("skCode",editBean.getAnalysis());
		answerJson.put("mkCode",editBean.getSolution());
		answerJson.put("audio",editBean.getId());
		answerJson.put("isDel",editBean.getIsDel());
		answerJson.put("isCheck",editBean.getIsCheck());
		answerJson.put("isTransfer",editBean.getIsTransfer());
		answerJson.put("isExpertmark",editBean.getIsExpertmark());
		answerJson.put("isLock",editBean.getIsLock());
		answerJson.put("isBack",editBean.getIsBack());
		answerJson.put("backDesc",editBean.getBackDesc());
		answerJson.put("grade",editBean.getGrade());
		answerJson.put("subject",subjectText.getText().toString());
		answerJson.put("stage",editBean.getStage());
		answerJson.put("hard",editBean.getHard());
		answerJson.put("like",editBean.getLike());
		answerJson.put("favorite",editBean.getFavorite());
		answerJson.put("share",editBean.getShare());
		answerJson.put("process",editBean.getProcess());
		answerJson.put("teach_attitude","");
		answerJson.put("answer_speed","");
		answerJson.put("solving_quality","");
		return answerJson.toString();
	}
	/**
	 * A null intent leaves the old bean in place and sends no message. The same path serves both
	 * onCreate and onNewIntent.
	 */
	private void loadEditBean(Intent intent) {
		if(intent != null){
			editBean = (AnswerBean)intent.getSerializableExtra("edit_bean");
			handler.sendEmptyMessage(5);
		}
	}
    /**
     * Only direct children of ALBUM_DIR are deleted, and each delete result is ignored. listFiles
     * returns null when the directory is missing or unreadable, and then nothing happens.
     */
    private void deleteCacheFiles() {
    	File cacheDir = new File(StoragePaths.ALBUM_DIR);
		File[] fileList = cacheDir.listFiles();
		if(fileList == null){
			return;
		}
		for(File cachefile : fileList){
			cachefile.delete();
		}
	}
	/**
	 * Only a null path gets the default drawable; other paths leave the view without an image
	 * here. Every item is marked selected, and tapping any page goes through
	 * OpenPhotoEditClickListener.
	 */
	private void addPageView(String path){
		ImageView imageView = (ImageView) inflater.inflate(R.layout.ctbri_a_imageview_layout, null);
		imageView.setOnClickListener(new OpenPhotoEditClickListener(this));
		if(path == null){
			imageView.setImageResource(R.drawable.ctbri_default_pic);
		}
		ImageItem imageItem = new ImageItem();
		imageItem.imageView = imageView;
		imageItem.selected = true;
		imageItem.path = path;
		pageViews.add(imageItem);
	}
	/**
	 * Reads editBean.getGrade(), so loadEditBean must already have stored a bean. If it has not,
	 * this throws a NullPointerException.
	 */
	private void initViews() {
		inflater = LayoutInflater.from(context);
		View topView = findViewById(R.id.top_layout);
		TextView titleText = (TextView)topView.findViewById(R.id.title_wrong_tv);
		titleText.setText(R.string.ctbri_add_wrong_page);
		titleText.setTextColor(getResources().getColor(R.color.ctbri_white));
		topView.setBackgroundResource(R.color.ctbri_orange);
		backButton = (Button)topView.findViewById(R.id.title_back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FinishClickListener(this));
		rightButton = (Button)topView.findViewById(R.id.title_right_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("拍照");
		rightButton.setOnClickListener(this);
		uploadButton = (Button)findViewById(R.id.upload_btn);
		uploadButton.setOnClickListener(new UploadClickListener(this));
		upButton = (Button)findViewById(R.id.up_btn);
		downButton = (Button)findViewById(R.id.down_btn);
		pageCountText = (TextView)findViewById(R.id.right_down_tv);
		subjectText = (TextView)findViewById(R.id.upload_subject_tv);
		gradeText = (TextView)findViewById(R.id.upload_grade_tv);
		gradeName = editBean.getGrade();
		gradeText.setText(gradeName);
		wrongTypeText = (TextView)findViewById(R.id.upload_wrong_type_tv);
		describeEdit = (EditText)findViewById(R.id.upload_text_describe_et);
		waitingLayout = (RelativeLayout)findViewById(R.id.waitting_layout);
		waitingText = (TextView)findViewById(R.id.waitting_text);
		waitingText.setText("请稍候...");
		subjectPicker = new SubjectPicker(context);
		OptionDialog subjectDialog = new OptionDialog(subjectText, subjectPicker.getContentView());
		
		subjectText.setOnClickListener(new SubjectDialogToggleListener(this, subjectDialog));
		picPager = (ViewPager)findViewById(R.id.vPager);
		picPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}
	/**
	 * Both checks must pass. For example, with two pages and a subject of " " the trimmed length
	 * is 0, so the user sees the subject toast and the method returns false.
	 */
	final boolean checkInput() {
		if(pageViews.size() <= 0){
			Toast.makeText(context, "请先拍照", Toast.LENGTH_SHORT).show();
			return false;
		}else {
			String subject = subjectText.getText().toString();
			if(subject == null || subject.trim().length() == 0){
				Toast.makeText(context, "请选择一个学科", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}
	/**
	 * The upload runs off the UI thread. UploadPicTask gets this activity and therefore has to
	 * post any UI changes back, for example through the handler.
	 */
	final void startUpload() {
		new Thread(new UploadPicTask(this)).start();
	}
	
	/**
	 * Adds one page per tag, appending to any pages already in the list. It then builds a fresh
	 * adapter, so the pager shows exactly pageViews. Null tags leave the pager empty.
	 */
	final void fillViews() {
		if(editBean.getTags() != null){
			for(int i=0;i<editBean.getTags().length;i++){
				addPageView(editBean.getTags()[i]);
			}
		}
		Logger.log("viewPageList.size>>" + pageViews.size());
		picAdapter = new ImagePagerAdapter(context, pageViews);
		picPager.setAdapter(picAdapter);
		subjectText.setText(editBean.getSubject());
		gradeText.setText(editBean.getGrade());
		describeEdit.setText(editBean.getQuestionDesc());
	}

    /**
     * Callback entry point whose args[0] must be an Integer. Code 0 takes an ImageItem in args[1]
     * and shows its url as the subject text. Other codes are ignored.
     */
    @Override
    public void a(Object... args) {
    	switch ((Integer)args[0]) {
		case 0:
			selectedItem = (ImageItem)args[1];
			subjectText.setText(selectedItem.url);
			break;
		default:
			break;
		}
    };
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if(data != null && data.getExtras() != null){
				imagePath = (String) data.getExtras().get("image_path");
				pathArray = imagePath.split("@");
				pageViews.clear();
				for(int i=0;i<pathArray.length;i++){
					addPageView(pathArray[i]);
				}
				pageCountText.setText("1"+ "/" + pathArray.length);
				picAdapter = new ImagePagerAdapter(context, pageViews);
				picPager.setAdapter(picAdapter);
				// Focus is turned off on the pager, presumably to keep it from taking focus from
				// the description field.
				picPager.setFocusable(false);
				picPager.setFocusableInTouchMode(false);
			}
			break;
		default:
			break;
		}
	}
    @Override
	public void onClick(View v) {
		int id = v.getId();
		if(backButton.getId() == id){
			finish();
		}else if(rightButton.getId() == id){
			// Passes the current path string so the photo screen can start from the previous
			// selection. The reply comes back to onActivityResult under request code 0.
			Intent intent = new Intent(context, PhotoOperateActivity.class);
			intent.putExtra("edit_pic_path", imagePath);
			startActivityForResult(intent, 0);
		}
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_take_pic_upload);
		Logger.log("gradename>>"+gradeName);
		// This must run before reading the user name and before initViews, because both
		// dereference editBean.
		loadEditBean(getIntent());
        userName= editBean.getUsername();
		initViews();
	}
    @Override
	protected void onDestroy() {
		super.onDestroy();
		if(context!=null){
			context = null;
		}
        // Clearing context after super.onDestroy means nothing later in this method can use it.
        // The cache deletion removes images the photo screen may have left in ALBUM_DIR.
        deleteCacheFiles();
        org.a.a.a_2.b("AnswerPicUploadaAtivity", this);
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadEditBean(intent);
	}
    @Override
	protected void onPause() {
		super.onPause();
	}
    @Override
	protected void onResume() {
		super.onResume();
	}
    @Override
	protected void onStart() {
		super.onStart();
	}
}
