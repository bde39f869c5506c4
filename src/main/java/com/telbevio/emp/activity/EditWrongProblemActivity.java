/*
 * Edits an existing wrong-answer question and sends it back to the server. onCreate loads the
 * Question extra and fills the form from it, and subject lists are loaded by background tasks on
 * create and on every resume. Replacing the picture is a chain of activity results. Camera (10) or
 * gallery (11) saves the image to the crop cache and opens PhotoOperateActivity2 (12). The edited
 * image from 12 is shown and flagged in hasNewPic. Knowledge selection returns on request code 1.
 * submitQuestion builds a multipart-style parameter set, and the reply is delivered through the
 * handler.
 */
package com.telbevio.emp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.adapter.SubjectAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.KnowledgePoint;
import com.telbevio.emp.domain.Question;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.utils.BitmapSaver;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.utils.WebImageLoader;
import com.telbevio.emp.views.XWEditText;

import b.a.a.b.b_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditWrongProblemActivity extends BaseActivity {
	ListView subjectList;
	SubjectAdapter subjectAdapter;
	ImageView picPlaceholderIcon;
	TextView subjectText;
	TextView rightText;
    TextView picTitleText;
    ImageView picIcon;
	private String cameraPath;
	private File cameraFile;
	private Uri cameraUri;
	private boolean isPhoto;
	TextView knowledgeText;
	TextView knowledgeSelectText;
	XWEditText noteEdit;
	XWEditText titleEdit;
	RelativeLayout waitingLayout;
	RelativeLayout knowledgeLayout;
	RelativeLayout saveLayout;
	RelativeLayout backLayout;
	RelativeLayout subjectLayout;
	AlertDialog alertDialog;
	String[] subjectNames;
	private String imagePath = null;
	File imageFile = null;
	Bitmap bitmap = null;
	List<File> fileList = new ArrayList<File>();
	Question question;
	Dialog dialog;
	List<String> titleList = new ArrayList<String>();
	HashMap<String, Subjectinfo> subjectMap = new HashMap<String, Subjectinfo>();
	/**
	 * Index into subjects. It stays -1 until a subject is chosen, and it must be a valid index
	 * whenever useSubjectList is true, because buildParams reads subjects.get(subjectIndex).
	 */
	int subjectIndex = -1;
	KnowledgePoint knowledgePoint = null;
	/**
	 * Chooses which picture buildParams uploads. It is set only after request 12 returns an
	 * existing edited file.
	 */
	boolean hasNewPic = false;
	boolean useSubjectList = false;
	boolean hasKnowledge = false;
	List<Subjectinfo> subjects = new ArrayList<Subjectinfo>();
	Handler handler =  new Handler(new EditWrongProblemHandlerCallback(this));

	void showImageTypeDialog(int requestCodeTake,int requestCodePick) {
		// A new timestamped crop file name is chosen each time the dialog opens. Every later save
		// and the upload use UserSession's cropName, so it must stay unchanged until the upload.
		UserSession.getInstance().cropName = System.currentTimeMillis()+ "" + "crop_cache.jpg" ;
		new AlertDialog.Builder(context).setSingleChoiceItems(R.array.ctbri_select_image_type, 0, new DialogChoiceListener(this,requestCodeTake,requestCodePick)).setCancelable(true).show();
	}
	final void pickImage(int requestCode) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,  MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	final void captureImage(int requestCode) {
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		long timetamp = System.currentTimeMillis();
		// The target is external storage plus "DCIM/Camer". mkdir creates only this last level and
		// fails quietly if a parent directory is missing.
		String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM/Camer";
		cameraPath = cameraDir + File.separator + HttpUtils.buildImageFileName(timetamp);
		
		File dir = new File(cameraDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		
		cameraFile = new File(cameraPath);
		try {
			if (!cameraFile.exists()) {
				// An empty file is created before the camera starts. Request 10 then treats a
				// length of 0 as "the camera wrote nothing", for example when the user cancels.
				cameraFile.createNewFile();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		cameraUri = Uri.fromFile(cameraFile);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(captureIntent, requestCode);
	}

	/**
	 * Combines form values with fallbacks from the original question. An edited knowledge point or
	 * subject replaces the question's own, and a blank title becomes the default name. The picture
	 * is always attached as "file".
	 */
	private b_2 buildParams() {
		b_2 params = new b_2();
		params.a("userId", UserSession.getInstance().userId);
		// Blankness is tested on the trimmed text, but the untrimmed text is what gets sent.
		if(!TextUtils.isEmpty(titleEdit.getEditableText().toString().trim())){
			params.a("title", titleEdit.getEditableText().toString());
		}else {
			params.a("title", getResources().getString(R.string.ctbri_default_iwrong_name));
		}
		if(TextUtils.isEmpty(noteEdit.getEditableText().toString())){
			params.a("errorDesp", "");
		}else{
			params.a("errorDesp", noteEdit.getEditableText().toString());
		}
		if(useSubjectList){
			params.a("subjectCode", subjects.get(subjectIndex).getCode());
			params.a("subjectName", subjects.get(subjectIndex).getSubjectName());
		}else{
			params.a("subjectCode", question.getSubjectCode());
			params.a("subjectName", question.getSubjectName());
		}
		params.a("gradeCode", UserSession.getInstance().gradeCode);
		params.a("gradeName", UserSession.getInstance().gradeName);
		if(knowledgePoint != null){
			params.a("KnowledgeCode", knowledgePoint.getCode());
			params.a("KnowledgeName", knowledgePoint.getName());
		}else{
			params.a("KnowledgeCode", question.getKnowledgeCode());
			params.a("KnowledgeName", question.getKnowledgeName());
		}
		params.a("questionId", question.getQuestionId());
		// If adding a file throws FileNotFoundException, the stack trace is printed and the
		// parameters are returned without a file.
		if(hasNewPic){
			File file = new File(StoragePaths.ALBUM_DIR + "pic/" + UserSession.getInstance().cropName);
			try {
				params.a("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else {
			// upload the currently shown picture when no new one was taken
			BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "cuoti.png", BitmapSaver.drawableToBitmap(picIcon.getDrawable()));
			// This path must match the directory and name saveBitmap used on the line above.
			File file = new File(StoragePaths.ALBUM_DIR+"cuoti.png");
			try {
				params.a("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return params;
	}
	final void submitQuestion() {
		// The handler gets the result; 12 and 11 are the two message codes passed to the loader.
		new WebImageLoader().post(buildParams(), "http://www.service.example/yx-api/question/syndate", handler, 12, 11);
	}
	/**
	 * Reads the DATA column of the content URI. It falls back to HttpUtils.getRealPathFromUri when
	 * the cursor is null, the column is missing or the cursor has no rows. The result may be null,
	 * which request 11 checks for.
	 */
	public String getPathFromUri(Uri uri) {
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
		String path;
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) < 0 || !cursor.moveToFirst()) {
			path = HttpUtils.getRealPathFromUri(uri,context);
		} else {
			int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
			path = cursor.getString(index);
		}
		return path;
	}

	void loadQuestion() {
		question = (Question) getIntent().getSerializableExtra("question");
	}
	void initViews() {
		waitingLayout = (RelativeLayout)findViewById(R.id.waitting_layout);
		saveLayout = (RelativeLayout)findViewById(R.id.wrongproblem_save_rl);
		View topLayout = findViewById(R.id.title_layout);
		((TextView) topLayout.findViewById(R.id.title_wrong_tv)).setText("错题");
		
		backLayout = (RelativeLayout)findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new CloseClickListener(this));
		
		rightText = (TextView) topLayout.findViewById(R.id.title_right_tv);
		rightText.setVisibility(View.GONE);
		rightText.setText("我的错题");
		rightText.setBackgroundResource(R.drawable.ctbri_setting_itemchose_btn_selector);
		rightText.setOnClickListener(new OpenWrongListClickListener(this));
		
		subjectText = (TextView)findViewById(R.id.wrongproblem_subject_tv);
		picIcon = (ImageView) findViewById(R.id.wrongproblem_pic_value_iv);
		picPlaceholderIcon = (ImageView)findViewById(R.id.wrongproblem_pic_iv);
		picPlaceholderIcon.setVisibility(View.GONE);
		picIcon.setVisibility(View.VISIBLE);
		picIcon.setOnClickListener(new ShowPickerClickListener(this));
		picTitleText = (TextView) findViewById(R.id.wrongproblem_pictitle_tv);
		noteEdit = (XWEditText)findViewById(R.id.wrongproblem_note_et);
		titleEdit = (XWEditText)findViewById(R.id.wrongproblem_title_et);
		knowledgeText = (TextView)findViewById(R.id.wrongproblem_knowledge_tv);
		knowledgeSelectText = (TextView)findViewById(R.id.wrongproblem_knowledgeselect_tv);
		knowledgeLayout = (RelativeLayout)findViewById(R.id.wrongproblem_knowledge_rl);
		
		saveLayout = (RelativeLayout)findViewById(R.id.wrongproblem_save_rl);
		saveLayout.setOnClickListener(new SubmitClickListener(this));
		subjectLayout = (RelativeLayout)findViewById(R.id.rl_1);
		subjectLayout.setOnClickListener(new ShowSubjectDialogClickListener(this));
		knowledgeLayout.setOnClickListener(new OpenKnowledgeClickListener(this));
		// Every field starts from the loaded question, so loadQuestion must run before this
		// method; a missing extra throws here.
		ImageLoader.getInstance().displayImage(question.getErrorPic(),picIcon);
		subjectText.setText(question.getSubjectName());
		noteEdit.setText(question.getErrorDesp());
		titleEdit.setText(question.getTitle());
		knowledgeSelectText.setText(question.getKnowledgeName());
        new LoadSubjectsTask(this).execute();		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Knowledge results return early. Only resultCode 1 counts, and it also needs the
		// "knowledge" extra to be present.
		if(requestCode == 1){
			if(resultCode == 1){
				knowledgePoint = (KnowledgePoint) data.getSerializableExtra("knowledge");
				knowledgeSelectText.setText(knowledgePoint.getName());
				hasKnowledge = true;
			}
			return;
		}else {
			// Stale image state is cleared for every other request code before the switch runs.
			imageFile = null;
			bitmap = null;
			Intent intent = new Intent();
			intent.setClass(context, PhotoOperateActivity2.class);
			switch (requestCode) {
				case 10:
					// A low reading of available card space aborts the capture with a toast.
					if (HttpUtils.getAvailableSdcardSize() < 1) {
						Toast.makeText(context, R.string.ctbri_sd_full,Toast.LENGTH_SHORT).show();
					} else {
						if (cameraPath != null) {
							imageFile = new File(cameraPath);
							if (imageFile != null && imageFile.length() <= 0) {
								break;
							} else {
								bitmap = HttpUtils.decodeSampledBitmap(cameraPath);
								// Two copies are saved: the timestamped crop name under "pic/" is
								// what buildParams uploads, and crop_cache.jpg in the album root.
								// The editor is opened with no extras.
								BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/", UserSession.getInstance().cropName, bitmap);
								BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg", bitmap);
								startActivityForResult(intent,12);
							}
						}
					}
					break;
				case 11:
					if (data != null && data.getData() != null) {
						cameraUri = data.getData();
						cameraPath = getPathFromUri(cameraUri);
						if (cameraPath == null) {
							break;
						}
						bitmap = HttpUtils.decodeSampledBitmap(cameraPath);
						BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/", UserSession.getInstance().cropName, bitmap);
						BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg", bitmap);
						// The gallery URI is only needed to find the path, so it is dropped once
						// the copies are saved.
						cameraUri = null;
						startActivityForResult(intent,12);
					}
					break;
				case 12:
					Logger.log("PHOTO_ACTIVITY_RESULT start ");
					if(data != null){
						imagePath = (String) data.getExtras().get("image_path");
						isPhoto = data.getExtras().getBoolean("is_photo");
						// Only results flagged as photos replace the picture. A path whose file
						// does not exist leaves the old image shown and hasNewPic unchanged.
						if(isPhoto){
							UserSession.getInstance().hasPhoto = isPhoto;
							imageFile = new File(imagePath);
							if(imageFile != null){
								if (!imageFile.exists()) {
									break;
								} 
								bitmap = HttpUtils.decodeSampledBitmap(imagePath);
								picIcon.setImageDrawable(new BitmapDrawable(bitmap));
								BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/", UserSession.getInstance().cropName, bitmap);
								hasNewPic = true;
							}
						}
					} 
					break;
				default:
					break;
			}
			
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_wrongproblem);
		loadQuestion();
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This task runs on every resume, not only the first, so returning from the picker or
		// editor reloads it.
		new LoadSubjectDialogTask(this).execute();
	}
}
