/*
 * Form for recording a wrong exercise: the user picks a subject and knowledge point, takes or
 * chooses a picture, and uploads it with a title and note. A picture comes back through
 * onActivityResult as request 10 from the camera or 11 from the gallery. It is decoded, cached
 * under the session's cropImageName and handed to PhotoOperateActivity2 as request 12, whose
 * result is shown in picValueImage. submitQuestion builds the form with buildSubmitParams and
 * posts it with WebImageLoader, the reply going to handler. The subject list reloads on every
 * resume, and leaving needs two back presses within one second.
 */
package com.telbevio.emp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.a.a.b.b_2;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.adapter.SubjectAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.KnowledgePoint;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.utils.BitmapSaver;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.utils.WebImageLoader;
import com.telbevio.emp.views.XWEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错题填写页
 * */
public class WrongProblemActivity extends BaseActivity {
	
	RelativeLayout saveLayout;
	ImageView picImage;
	TextView picTitleText;
	XWEditText noteEdit;
	XWEditText titleEdit;
	TextView knowledgeText;
	TextView knowledgeSelectText;
	
	private Uri photoUri;
	
	private File photoFile;
	
	private String photoPath = null;

	TextView subjectText;
	
	boolean isPhoto;
	RelativeLayout waitingLayout;
	
	RelativeLayout knowledgeLayout;
	
	RelativeLayout subjectLayout;
	
	ImageView picValueImage;
	
	Dialog finishDialog;
	Dialog subjectDialog;
	
	SubjectAdapter adapter;
	ListView listView;
	
	/**
	 * Time of the last back press that showed the exit hint; 0 means none yet.
	 */
	int lastBackPressTime;
	
	String imagePath = null;
	File imageFile = null;
	Bitmap bitmap = null;

	private static final String tag = null;
	
	List<File> imageFiles = new ArrayList<File>();
	/**
	 * Position of the chosen subject in subjects, -1 until one is picked; buildSubmitParams reads
	 * subjects at this position, so a subject must be chosen before submitting.
	 */
	int subjectIndex = -1;
	KnowledgePoint knowledgePoint = null;
	
	List<Subjectinfo> subjects = new ArrayList<Subjectinfo>();
	
	Handler handler = new Handler(new WrongProblemMessageCallback(this));
	
	/**
	 * A fresh cropImageName from the current milliseconds is stored in the session before the
	 * dialog opens, so every picture gets its own cache file and all later saves and the upload
	 * use that one name; item 0 is preselected and the listener receives both request codes.
	 */
	void showImageSourceDialog(int requestCodeCapture, int requestCodePick) {
		UserSession.getInstance().cropImageName = System.currentTimeMillis() + "crop_cache.jpg";
		new AlertDialog.Builder(context).setSingleChoiceItems(R.array.ctbri_select_image_type, 0, new WrongProblemDialogClickListener(this, requestCodeCapture, requestCodePick))
				.setCancelable(true).show();
	}

	final void pickImage(int requestCode) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}
	
	final void openLogin() {
		Intent intent = new Intent(this, LoginActivity2.class);
		intent.putExtra("fromShow", true);
		startActivity(intent);
	}

	/**
	 * Creates the parent folder and an empty file named by HttpUtils.buildImageFileName(date),
	 * then passes its Uri as EXTRA_OUTPUT so the camera writes there; photoPath is kept so
	 * onActivityResult can find the picture. mkdir creates one level only, and a failed
	 * createNewFile is just printed while the camera still starts.
	 */
	final void captureImage(int requestCode) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		long date = System.currentTimeMillis();
		photoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "DCIM/Camer";
		photoPath = photoPath + File.separator
				+ HttpUtils.buildImageFileName(date);
		File parent = new File(photoPath.substring(0,
				photoPath.lastIndexOf(File.separator)));
		if (!parent.exists()) {
			parent.mkdir();
		}
		photoFile = new File(photoPath);
		try {
			if (!photoFile.exists()) {
				photoFile.createNewFile();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		photoUri = Uri.fromFile(photoFile);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(cameraIntent, requestCode);
	}
	
	/**
	 * 构建提交到服务器的参数
	 * */
	
	private b_2 buildSubmitParams() {
		// A null or blank title sends the default title resource, while a non-blank one is sent
		// untrimmed; an empty note is sent as an empty string.
		b_2 params = new b_2();
		params.a("userId",
				UserSession.getInstance().userId);
		if(!TextUtils.isEmpty(titleEdit.getEditableText().toString().trim())) {
			params.a("title", titleEdit.getEditableText().toString());
		} else {
			params.a("title", getResources().getString(R.string.ctbri_default_iwrong_name));
		}
		if(TextUtils.isEmpty(noteEdit.getEditableText().toString())) {
			params.a("errorDesp", "");
		} else {
			params.a("errorDesp", noteEdit.getEditableText().toString());
		}
		// Subject and knowledge fields come from subjectIndex and knowledgePoint, so both must be
		// set before this runs; grade values come from the session.
		params.a("subjectCode", subjects.get(subjectIndex).getCode());
		params.a("subjectName", subjects.get(subjectIndex).getSubjectName());
		params.a("gradeCode",
				UserSession.getInstance().gradeCode);
		params.a("gradeName",
				UserSession.getInstance().gradeName);
		params.a("KnowledgeCode", knowledgePoint.getCode());
		params.a("KnowledgeName", knowledgePoint.getName());
		// questionCode is the current time in milliseconds, so two submissions in the same
		// millisecond share it.
		params.a("questionCode", String.valueOf(System.currentTimeMillis()));
		// The file is the cached picture under ALBUM_DIR/pic/ with the session's cropImageName,
		// the same path onActivityResult writes to; a FileNotFoundException is only printed.
		File file = new File(StoragePaths.ALBUM_DIR + "pic/" + UserSession.getInstance().cropImageName);
		try {
			params.a("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * Posts the form to the question endpoint; the reply reaches handler and so
	 * WrongProblemMessageCallback, with 12 and 14 as the last arguments.
	 */
	final void submitQuestion() {
		new WebImageLoader().post(buildSubmitParams(), "http://www.app.example/api/question/syndate", handler, 12, 14);
	}

	/**
	 * Asks the media provider for the DATA column of the Uri first; with no cursor, no such column
	 * or no row it falls back to HttpUtils.getRealPathFromUri. The result may be null, which the
	 * gallery case in onActivityResult checks. managedQuery ties the cursor to this activity, so
	 * it is not closed here.
	 */
	public String getImagePath(Uri uri) {
		String path = null;
		Cursor cursor = managedQuery(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0 && cursor.moveToFirst()) {
			int index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			path = cursor.getString(index);
		}
		else {
		   path = HttpUtils.getRealPathFromUri(uri, context);
		}
		return path;
	}
	
	@Override
	protected void closeWithAnimation(int currentTime) {
		// 一秒内连按两次才退出
		if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 1000) {
			lastBackPressTime = currentTime;
			Toast.makeText(context, "再按一次退出！", 600).show();
		} else {
			UserSession.getInstance().exit();
		}
	}
	
	void parseSubmitResponse(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject root = new JSONObject(json);
		String msg = root.optString("msg");
		JSONObject imageObj = new JSONObject(msg);
	}
	
	/**
	 * finishDialog is built once here, with its message and both row listeners, so later code only
	 * has to show it.
	 */
	void initViews() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		saveLayout = (RelativeLayout) findViewById(R.id.wrongproblem_save_rl);
		
		View titleLayout = findViewById(R.id.title_layout);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText("错题");
		
		Button wrongListButton = (Button) titleLayout.findViewById(R.id.title_right_btn);
		wrongListButton.setText("我的错题");
		wrongListButton.setVisibility(View.VISIBLE);
		wrongListButton.setOnClickListener(new WrongProblemListClickListener(this));
		
		subjectLayout = (RelativeLayout) findViewById(R.id.rl_1);
		subjectText = (TextView) findViewById(R.id.wrongproblem_subject_tv);
		picImage = (ImageView) findViewById(R.id.wrongproblem_pic_iv);
		picImage.setOnClickListener(new WrongProblemTakePhotoClickListener(this));
		picTitleText = (TextView) findViewById(R.id.wrongproblem_pictitle_tv);
		noteEdit = (XWEditText) findViewById(R.id.wrongproblem_note_et);
		titleEdit = (XWEditText) findViewById(R.id.wrongproblem_title_et);
		knowledgeText = (TextView) findViewById(R.id.wrongproblem_knowledge_tv);
		knowledgeSelectText = (TextView) findViewById(R.id.wrongproblem_knowledgeselect_tv);
		knowledgeLayout = (RelativeLayout) findViewById(R.id.wrongproblem_knowledge_rl);
		saveLayout = (RelativeLayout) findViewById(R.id.wrongproblem_save_rl);
		picValueImage = (ImageView) findViewById(R.id.wrongproblem_pic_value_iv);
		picValueImage.setOnClickListener(new WrongProblemReloadClickListener(this));
		
		saveLayout.setOnClickListener(new WrongProblemUploadClickListener(this));
		subjectLayout.setOnClickListener(new WrongProblemSubjectDialogShowListener(this));
		knowledgeLayout.setOnClickListener(new WrongProblemTrainingClickListener(this));
		

		finishDialog = new Dialog(WrongProblemActivity.this,
				R.style.ctbri_setting_dialog_style);
		finishDialog.setContentView(R.layout.ctbri_wrong_finish_dialog);
		((TextView) finishDialog.findViewById(R.id.hint_msg)).setText("上传成功");
		finishDialog.findViewById(R.id.up_rl).setOnClickListener(
				new WrongProblemDismissClickListener(this));
		finishDialog.findViewById(R.id.wronglist_rl).setOnClickListener(
				new WrongProblemDismissAndListClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with result code 1 carries the chosen knowledge point in the knowledge extra;
		// every other request first clears imageFile and bitmap and prepares an intent for
		// PhotoOperateActivity2.
		if (requestCode == 1) {
			if (resultCode == 1) {
				knowledgePoint = (KnowledgePoint) data.getSerializableExtra("knowledge");
				knowledgeSelectText.setText(knowledgePoint.getName());
			}
		} else {
			imageFile = null;
			bitmap = null;
			Intent intent = new Intent();
			intent.setClass(context, PhotoOperateActivity2.class);
			switch (requestCode) {
			case 10:
				// Camera result: refused with a toast when HttpUtils.getAvailableSdcardSize() is
				// below 1. Because captureImage already created an empty file, only a non-empty
				// file is decoded; the bitmap is cached twice, under cropImageName in pic/ and as
				// crop_cache.jpg in ALBUM_DIR, before the editor starts as request 12.
				if (HttpUtils.getAvailableSdcardSize() < 1) {
					Toast.makeText(context, R.string.ctbri_sd_full,
							Toast.LENGTH_SHORT).show();
					break;
				}
				if (photoPath != null) {
					imageFile = new File(photoPath);
					if (imageFile == null || imageFile.length() > 0) {
						bitmap = HttpUtils.decodeSampledBitmap(photoPath);
						// 缓存图片
						BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/",
								UserSession.getInstance().cropImageName, bitmap);
						BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg", bitmap);
						startActivityForResult(intent,
								12);
					}
				}
				break;
			case 11:
				// Gallery result: the path is resolved through getImagePath and a null path stops
				// here; caching and the editor launch are the same as for the camera.
				if (data != null && data.getData() != null) {
					photoUri = data.getData();
					photoPath = getImagePath(photoUri);
					if (photoPath == null) {
						break;
					}
					bitmap = HttpUtils.decodeSampledBitmap(photoPath);
					// 缓存图片
					BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/",
							UserSession.getInstance().cropImageName, bitmap);
					BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg", bitmap);
					photoUri = null;
					startActivityForResult(intent,
							12);
				}
				break;
			case 12:
				// Result of PhotoOperateActivity2 with image_path and is_photo extras; only when
				// is_photo is true and the file exists is the picture shown in place of picImage,
				// and it is saved again under cropImageName, so buildSubmitParams uploads this
				// edited version.
				Logger.log("PHOTO_ACTIVITY_RESULT start ");
				if (data != null) {
					imagePath = (String) data.getExtras().get("image_path");
					isPhoto = data.getExtras().getBoolean("is_photo");
					if (isPhoto) {
						UserSession.getInstance().isPhoto = isPhoto;
						imageFile = new File(imagePath);
						if (imageFile == null || imageFile.exists()) {
							bitmap = HttpUtils.decodeSampledBitmap(imagePath);
							picImage.setVisibility(View.GONE);
							picValueImage.setVisibility(View.VISIBLE);
							picValueImage.setImageBitmap(bitmap);
							BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/",
									UserSession.getInstance().cropImageName, bitmap);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_wrongproblem);
		initViews();
	}
	
	/**
	 * The page end here pairs with the page start in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WrongProblemActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("WrongProblemActivity");
		MobclickAgent.onResume(this);
		// Runs on every resume, including returns from the camera, gallery and editor, so the
		// subject list is reloaded each time.
		new WrongProblemSubjectLoadTask(this).execute();
	}
}
