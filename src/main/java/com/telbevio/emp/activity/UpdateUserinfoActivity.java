/*
 * Shows and edits the signed-in user's profile: avatar, nickname, email binding, grade and
 * textbook edition, all seeded from the UserSession singleton. onCreate builds every view and
 * dialog in initViews and then requests the textbook list. Every network reply comes back through
 * one Handler, and each send passes its own request code (0 save, 2 books, 3 grades, 4 user info,
 * 5 nickname, 6 email). Avatar changes run as a chain of activity results: camera (10) or gallery
 * (11) writes the picture to files and launches PhotoOperateActivity2 (12), whose returned path
 * becomes photoPath. Saving posts grade, book and avatar together, and onUpdateResponse copies the
 * chosen grade and book into the session and stored settings only when the server answers state
 * "0".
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.telbevio.emp.views.CircularImage;

import b.a.a.b.b_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserinfoActivity extends BaseActivity{

	/** 教材版本选择  */
	private RelativeLayout bookRow;
	/** 用户昵称更改  */
	private RelativeLayout usernameRow;
	/** 用户邮箱更改  */
	private RelativeLayout emailRow;
	/** 用户密码更改  */
	private RelativeLayout passwordRow;
	/** 昵称 */
	TextView usernameTv;
	/** 用户Id  */
	private TextView userIdTv;
	/** 手机号  */
	private TextView mobileTv;
	/** 账号邮箱  */
	TextView emailTv;
	/** 邮箱状态  */
	TextView emailStateTv;
	/** 箭头  */
	private ImageView emailArrowIv;
	private ListView bookListView;
	
	/**
	 * Twelve grade rows inside gradeDialog: six primary, three middle and three high.
	 * onGradeListResponse maps grade ids "1" to "12" onto them in this order.
	 */
	private RelativeLayout primaryRow1 ;
	private RelativeLayout primaryRow2 ;
	private RelativeLayout primaryRow3 ;
	private RelativeLayout primaryRow4 ;
	private RelativeLayout primaryRow5 ;
	private RelativeLayout primaryRow6 ;
	private RelativeLayout middleRow1 ;
	private RelativeLayout middleRow2 ;
	private RelativeLayout middleRow3 ;
	private RelativeLayout highRow1 ;
	private RelativeLayout highRow2 ;
	private RelativeLayout highRow3 ;

	/**
	 * Created lazily on the first book list fill, by either onBookListResponse or
	 * filterBooksByGrade, and then only notified on later fills.
	 */
	private BookInfoAdapter bookAdapter;
	
	/**
	 * 选择拍照 
	 */
	void showPickImageDialog(int cameraRequest, int galleryRequest) {
		// headFileName is set before the picker opens because onActivityResult saves every decoded
		// picture under StoragePaths.ALBUM_DIR + "pic/" with this name.
		UserSession.getInstance().headFileName = "head.jpg";
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The single-choice list starts with item 0 checked. The listener gets both request codes
		// so the chosen source can be launched with the matching one.
		builder.setSingleChoiceItems(R.array.ctbri_select_image_type, 0, new AvatarSourceChoiceListener(UpdateUserinfoActivity.this, cameraRequest, galleryRequest));
		builder.setCancelable(true).show();
	}

	/**
	 * 打开手机相册 
	 */
	void pickFromGallery(final int type) {
		// ACTION_PICK on the external images table; the chosen item comes back as data.getData()
		// in onActivityResult.
		Intent intent =	new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, type);
	}
	
	/**
	 * 打开相机
	 */
	void captureFromCamera(final int type) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// mkdir below creates only the last directory level, so this works only when the parent
		// already exists.
		String cameraFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM/Camer";
		// Kept in a field because onActivityResult reads the picture back from this path after the
		// camera returns.
		cameraFilePath = cameraFileDir + File.separator + HttpUtils.buildImageFileName(UserSession.getInstance().userId);
		File imagesFile = new File(cameraFileDir);
		if (!imagesFile.exists()) {
			imagesFile.mkdir();
		}
		// The file is created empty before the camera starts. A zero length after return therefore
		// means the camera wrote nothing, which onActivityResult checks.
		cameraFile = new File(cameraFilePath);
		try {
			if (!cameraFile.exists()) {
				cameraFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Passing the file Uri as EXTRA_OUTPUT makes the camera write the full image to
		// cameraFilePath instead of returning a thumbnail in the result intent.
		imageUri = Uri.fromFile(cameraFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, type);
	}
	
	/**头像地址*/
	String headPicPath = StoragePaths.ALBUM_DIR + "pic/ctb_head.jpg";
	/**
	 * Fallback upload file for buildUpdateParams when no cropped photo path has been returned.
	 */
	String headBkPath = StoragePaths.ALBUM_DIR + "ctbri_my_head_bk.png";
	/**相机的相片路径*/
	private String cameraFilePath;
	private File cameraFile;
	/** 相机拍摄后返回的Uri */
	private Uri imageUri;
	
	/**
	 * Set from the "image_path" extra of the crop result (request 12). When non-null, it is the
	 * file sent as "file" on save.
	 */
	private String photoPath = null;
	File headFile = null;
	Bitmap bitmap = null;
	/**
	 * Copied from the "is_photo" extra. Only when true is the cropped image shown and saved.
	 */
	boolean isPhoto;
	
	/**
	 * 头像、昵称与邮箱所占用模块、年级展示
	 */
	private RelativeLayout gradeRow;
	CircularImage headImage;
	TextView headUserNameTv;
	TextView headGradeTv;
	/** 教材版本  */
	TextView bookTv;
	/** 学年  */
	TextView gradeTv;
	/** 弹出框  */
	Dialog bookDialog;
	/** 请求结果回调  */
	private Handler handler = new Handler(new UserinfoMessageCallback(this));
	/** 更新昵称的弹框  */
	Dialog usernameDialog;
	/** 绑定邮箱的弹框  */
	Dialog bindEmailDialog;
	EditText usernameEdit;
	EditText emailEdit;
	
	/** 保存按钮  */
	private Button saveButton;
	/** 页面布局和页面返回键  */
	private RelativeLayout backRow;
	/** 旋转的等待圈组件布局 */
	RelativeLayout loadingLayout;
	
	/**
	 * Replaced wholesale by each grade list reply. The Gradeinfo objects are also attached as tags
	 * on the grade rows.
	 */
	List<Gradeinfo> grades = new ArrayList<Gradeinfo>();
	List<RelativeLayout> gradeRows = new ArrayList<RelativeLayout>();
	/**
	 * Starts as the session's grade code and is the key both book filters compare against
	 * Bookinfo.getGrade().
	 */
	String gradeCode;
	/**
	 * Null until the user picks a grade or book. While null, buildUpdateParams falls back to the
	 * session values.
	 */
	Gradeinfo selectedGrade;
	Bookinfo selectedBook;
	
	/**
	 * Full parsed book list, kept so filterBooksByGrade can refilter for a new grade without
	 * another request.
	 */
	private List<Bookinfo> allBooks = new ArrayList<Bookinfo>();
	/**
	 * Cleared and refilled in place, never reassigned, so it stays the same list object that was
	 * passed to setBookInfos on the first fill.
	 */
	List<Bookinfo> bookTypes = new ArrayList<Bookinfo>();
	/**
	 * Remember the value last sent by updateLoginName or bindEmail while that request is in
	 * flight.
	 */
	String newName = "";
	String newEmail = "";
	
	void initViews() {
		// Both dialogs are built once here and reused on every show, so their EditTexts keep
		// whatever text was last typed.
		bindEmailDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		bindEmailDialog.setContentView(R.layout.ctbri_bind_email_dialog);
		emailEdit = (EditText)bindEmailDialog.findViewById(R.id.bind_email);
		bindEmailDialog.findViewById(R.id.bind_email_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = emailEdit.getText().toString();
				if( email != null && !"".equals(email) && email.contains("@") && email.contains(".")) {
					bindEmail(email);
				}else{
					Toast.makeText(getApplicationContext(), "请填写正确的邮箱！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		usernameDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		usernameDialog.setContentView(R.layout.ctbri_update_username_dialog);
		usernameEdit = (EditText)usernameDialog.findViewById(R.id.up_username_msg);
		usernameDialog.findViewById(R.id.up_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				usernameDialog.dismiss();
			}
		});
		usernameDialog.findViewById(R.id.wronglist_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = usernameEdit.getText().toString();
				// Only an empty nickname is rejected; any other text is sent as is.
				if( name != null && !"".equals(name)) {
					updateLoginName(name);
				}else{
					Toast.makeText(getApplicationContext(), "请填写昵称！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Must be assigned here because onCreate makes it visible right after initViews returns.
		loadingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		/**设置标题*/
		View vTitle = findViewById(R.id.title_layout);
		TextView tViewTitle = (TextView) vTitle.findViewById(R.id.title_wrong_tv);
		tViewTitle.setText("个人信息");
		/**设置页面返回功能*/
		backRow = (RelativeLayout) findViewById(R.id.title_back_rl);
		backRow.setVisibility(View.VISIBLE);
		backRow.setOnClickListener(new UpdateUserinfoCloseClickListener(this));
		/**设置右侧保存按钮*/
		saveButton = (Button) vTitle.findViewById(R.id.title_right_btn);
		saveButton.setVisibility(View.VISIBLE);
		saveButton.setText("保存");
		saveButton.setBackgroundResource(R.drawable.ctbri_setting_itemchose_btn_selector);
		// Save goes through TextbookRequiredClickListener rather than straight to submitUserGrade.
		saveButton.setOnClickListener(new TextbookRequiredClickListener(this));
		
		headImage = (CircularImage) findViewById(R.id.update_head_iv);
		headUserNameTv = (TextView) findViewById(R.id.update_user_tv);
		// With no profile image URL the default background drawable is shown, and no load is
		// started.
		if(UserSession.getInstance().profileImage != null) {
			ImageLoader.getInstance().loadImage(UserSession.getInstance().profileImage, new UpdateUserinfoAvatarLoadListener(this));
		}else{
			headImage.setBackgroundResource(R.drawable.ctbri_my_head_bk);
		}
		headImage.setOnClickListener(new UpdateUserinfoAvatarClickListener(this));
		headGradeTv = (TextView) findViewById(R.id.update_user_grade_tv);
		headUserNameTv.setText("用户名:" + UserSession.getInstance().loginName);
		headGradeTv.setText("学年:" + UserSession.getInstance().gradeName);
		
		// Seeded from the session so the first book list reply is filtered for the user's current
		// grade.
		gradeCode = UserSession.getInstance().gradeCode;
		gradeRow = (RelativeLayout) findViewById(R.id.update_grade_rl);
		gradeRow.setOnClickListener(new UpdateUserinfoShowDialogClickListener(this));
		bookRow = (RelativeLayout) findViewById(R.id.update_book_rl);
		bookRow.setOnClickListener(new ShowBookDialogClickListener(this));
		usernameRow = (RelativeLayout) findViewById(R.id.update_username_rl);
		usernameTv = (TextView) findViewById(R.id.update_username);
		userIdTv = (TextView) findViewById(R.id.update_userid_tv);
		mobileTv = (TextView) findViewById(R.id.update_mobile_tv);
		emailRow = (RelativeLayout) findViewById(R.id.update_email_rl);
		emailTv = (TextView) findViewById(R.id.update_email_tv);
		emailArrowIv = (ImageView) findViewById(R.id.update_emal_right);
		emailStateTv = (TextView) findViewById(R.id.update_email_state);
		passwordRow = (RelativeLayout) findViewById(R.id.update_password_rl);
		usernameTv.setText("用户名：" + UserSession.getInstance().loginName);
		userIdTv.setText("用户ID：" + UserSession.getInstance().userId);
		mobileTv.setText("手机号：" + UserSession.getInstance().mobile);
		emailTv.setText("邮箱：" + UserSession.getInstance().email);
		// A null or empty email is normalised to "" in the session and shown as "无". With an
		// email, codeState "0" marks it unactivated and leaves the row clickable. Any other state
		// disables the row and hides its arrow.
		if( "".equals(UserSession.getInstance().email) || UserSession.getInstance().email == null) {
			UserSession.getInstance().email = "";
			emailStateTv.setText("");
			emailTv.setText("邮箱：无");
		}else{
			if( "0".equals(UserSession.getInstance().codeState)){
				//未激活
				emailTv.setText("邮箱：" + UserSession.getInstance().email);
				emailStateTv.setText("未激活");
			}else{
				emailTv.setText("邮箱：" + UserSession.getInstance().email);
				emailStateTv.setText("暂不可改");
				emailArrowIv.setVisibility(View.GONE);
				emailRow.setFocusable(false);
				emailRow.setEnabled(false);
			}
		}
		
		usernameRow.setOnClickListener(new ShowUsernameDialogClickListener(this));
		emailRow.setOnClickListener(new EditEmailClickListener(this));
		passwordRow.setOnClickListener(new OpenPasswordClickListener(this));
		bookTv = (TextView) findViewById(R.id.update_book_tv);
		gradeTv = (TextView) findViewById(R.id.update_grade_tv);
		gradeTv.setText("学年:" + UserSession.getInstance().gradeName);
		bookTv.setText("教材:" + UserSession.getInstance().bookType);
		//教材版本弹出框
		bookDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		bookDialog.setContentView(R.layout.ctbri_setting_book_dialog);
		// bookListView lives inside bookDialog, so it exists only after setContentView above. The
		// book list handlers need it to attach the adapter.
		bookListView = (ListView) bookDialog.findViewById(R.id.setting_booklist_lv);
		bookListView.setOnItemClickListener(new BookSelectItemClickListener(this));
		gradeDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		gradeDialog.setContentView(R.layout.ctbri_setting_grade_dialog);
		primaryRow1 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem01_rl);
		primaryRow2 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem02_rl);
		primaryRow3 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem03_rl);
		primaryRow4 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem04_rl);
		primaryRow5 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem05_rl);
		primaryRow6 = (RelativeLayout) gradeDialog.findViewById(R.id.smallitem06_rl);
		middleRow1 = (RelativeLayout) gradeDialog.findViewById(R.id.mtitleitem01_rl);
		middleRow2 = (RelativeLayout) gradeDialog.findViewById(R.id.mtitleitem02_rl);
		middleRow3 = (RelativeLayout) gradeDialog.findViewById(R.id.mtitleitem03_rl);
		highRow1 = (RelativeLayout) gradeDialog.findViewById(R.id.highitem01_rl);
		highRow2 = (RelativeLayout) gradeDialog.findViewById(R.id.highitem02_rl);
		highRow3 = (RelativeLayout) gradeDialog.findViewById(R.id.highitem03_rl);
		
		// The order added here matches the fields' dialog order. Each row gets its own
		// GradeSelectClickListener instance.
		gradeRows.add(primaryRow1);
		gradeRows.add(primaryRow2);
		gradeRows.add(primaryRow3);
		gradeRows.add(primaryRow4);
		gradeRows.add(primaryRow5);
		gradeRows.add(primaryRow6);
		gradeRows.add(middleRow1);
		gradeRows.add(middleRow2);
		gradeRows.add(middleRow3);
		gradeRows.add(highRow1);
		gradeRows.add(highRow2);
		gradeRows.add(highRow3);
		for(int i = 0; i < gradeRows.size(); ++i) {
			gradeRows.get(i).setOnClickListener(new GradeSelectClickListener(this));
		}
	}
	
	Dialog gradeDialog;
	
	void requestAllGrades() {
		// Request code 3 for the grade list; takes no parameters.
		HttpSender.send(this, "http://www.app-server.example/yx-api/single/gradeAll", handler, 3, 1, null);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	public String getPathFromUri(Uri uri) {
		String result;
		// Asks MediaStore for the DATA column. If the cursor is null, lacks that column or has no
		// rows, the path comes from HttpUtils.getRealPathFromUri instead.
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0 || !cursor.moveToFirst()) {
			result = HttpUtils.getRealPathFromUri(uri, context);
		} else {
			result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every result so a bitmap from an earlier pick is never reused when this
		// branch decodes nothing.
		bitmap = null;
		// The crop intent carries no extras; the picture reaches PhotoOperateActivity2 only
		// through the files saved below.
		Intent cropImage = new Intent();
		cropImage.setClass(context, PhotoOperateActivity2.class);

		switch (requestCode) {
		case 10: //拍照后返回
			// The camera branch continues only when HttpUtils reports at least 1 available;
			// otherwise it shows the storage-full toast.
			if( HttpUtils.getAvailableSdcardSize() >= 1) {
				if (cameraFilePath != null) {
					File file = new File(cameraFilePath);
					// An empty file means the camera was left without a picture, because
					// captureFromCamera pre-creates it at zero length.
					if (file != null && file.length() <= 0) {
						return;
					}
					bitmap = HttpUtils.decodeSampledBitmap(cameraFilePath);
					// The same decoded bitmap is written twice: as the head file under "pic/" and
					// as crop_cache.jpg in the album root. Then the crop step starts as request
					// 12.
					BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/", UserSession.getInstance().headFileName, bitmap);
					BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg", bitmap);
					startActivityForResult(cropImage, 12);
				}
			}else{
				Toast.makeText(context,R.string.ctbri_sd_full, Toast.LENGTH_SHORT).show();
			}
			
			break;
		case 11: //从手机返回
			// A gallery pick with no data or no Uri does nothing.
			if (data != null && data.getData() != null) {
				imageUri = data.getData();
				cameraFilePath = getPathFromUri(imageUri);
				// An unresolved path stops here, before decoding or launching the crop step.
				if (cameraFilePath == null) {
					break;
				}
				bitmap = HttpUtils.decodeSampledBitmap(cameraFilePath);
				//保存图片数据
				BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/", UserSession.getInstance().headFileName, bitmap);
				BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache.jpg", bitmap);
				// Cleared because imageUri otherwise points at the camera output file set in
				// captureFromCamera.
				imageUri = null;
				startActivityForResult(cropImage, 12);
			}
			break;
		case 12:
			Logger.log("PHOTO_ACTIVITY_RESULT start ");
			if(data != null){
				// photoPath is taken even when is_photo is false, so a later save still uploads
				// that path.
				photoPath=(String) data.getExtras().get("image_path");
				isPhoto = data.getExtras().getBoolean("is_photo");
				//保存图片数据
				if(isPhoto){
					UserSession.getInstance().isPhoto = isPhoto;
					File headPicFile=new File(photoPath);
					// A missing crop file returns before the avatar view or the head file is
					// touched.
					if(headPicFile!=null && !headPicFile.exists()) {
						return;
					}
					bitmap = HttpUtils.decodeSampledBitmap(photoPath);
					headImage.setImageBitmap(bitmap);
					// Overwrites the head file written before cropping with the cropped version.
					BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR + "pic/", UserSession.getInstance().headFileName, bitmap);
				}
			}
			break;
		default:
			break;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////
	/**
	 *  获取书籍列表
	 * @throws JSONException 
	 */
	void onBookListResponse(String content) throws JSONException {
		Logger.log("json>>" + content);
		JSONObject object = new JSONObject(content);
		// The array sits as a string under "msg". An absent key gives optString's empty string.
		String json = object.optString("msg");
		final List<String> typeList = new ArrayList<String>();
		// Clearing allBooks only empties the old list, since the next line replaces it with the
		// newly parsed one.
		allBooks.clear();
		bookTypes.clear();
		allBooks = JSON.parseArray(json, Bookinfo.class);
		// Keeps books whose grade equals gradeCode and drops later entries with an already seen
		// bookType. For example, with gradeCode "7", the books (7,A), (7,A) and (8,B) leave just
		// the first (7,A).
		for(int i = 0; i < allBooks.size(); ++i) {
			if(allBooks.get(i).getGrade().equals(gradeCode)){
				if(!typeList.contains(allBooks.get(i).getBookType())){
					bookTypes.add(allBooks.get(i));
					typeList.add(allBooks.get(i).getBookType());
				}
			}
		}
		if(bookAdapter == null){
			bookAdapter = new BookInfoAdapter(this);
			bookAdapter.setBookInfos(bookTypes);
			bookListView.setAdapter(bookAdapter);
		}else{
			bookAdapter.notifyDataSetChanged();
		}
		
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	/**
	 * 请求用户信息
	 */
	void requestUserInfo() {
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// The user id here comes from stored settings, not from UserSession. Request code 4.
		pairs.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
		pairs.add(new BasicNameValuePair("logintype", "1"));
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/getUserInfo", handler, 4, 1, pairs);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	void onUpdateResponse(String content) throws JSONException {
		Logger.log("json>>" + content);
		JSONObject object = new JSONObject(content);
		// Only state "0" counts as success. Any other state changes nothing and shows no message.
		String state = object.optString("state");
		if("0".equals(state)){
			Toast.makeText(getApplicationContext(), "修改成功了! ", Toast.LENGTH_LONG).show();;
			// Runs only if a grade was picked on this screen. The session, stored settings and the
			// stage derived from the name are updated together, and subjectIndex is reset to "0".
			if( selectedGrade!= null){
				UserSession.getInstance().selectedGrade = selectedGrade;
				UserSession.getInstance().gradeCode = selectedGrade.getCode();
				UserSession.getInstance().gradeName = selectedGrade.getGradeName();
				UserSession.getInstance().gradeId	= selectedGrade.getId();
				// Checks run in order: a name containing "年级" is primary, then "初" middle, then
				// "高" high. A name matching none leaves stageName unchanged; buildUpdateParams,
				// unlike this, defaults to "小学".
				if(UserSession.getInstance().gradeName.contains("年级")){
					UserSession.getInstance().stageName = "小学";
				}else if(UserSession.getInstance().gradeName.contains("初")){
					UserSession.getInstance().stageName = "初中";
				}else if(UserSession.getInstance().gradeName.contains("高")){
					UserSession.getInstance().stageName = "高中";
				}
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("GradeName", UserSession.getInstance().selectedGrade.getGradeName());
				paramsMap.put("GradeCode", UserSession.getInstance().selectedGrade.getCode());
				paramsMap.put("GradeId", UserSession.getInstance().selectedGrade.getId());
				paramsMap.put("stage", UserSession.getInstance().stageName);
				paramsMap.put("subjectIndex", "0");
				PrefsUtils.saveSettings(this, paramsMap);
                // Flags TrainingActivity to reload after a grade change; a book-only change does
                // not set it.
                TrainingActivity.refreshRequired = true;
			}
			// The book is committed independently of the grade, so a save that changed only the
			// book updates only BookType and BookCode.
			if( selectedBook!= null){
				UserSession.getInstance().selectedBook = selectedBook;
				UserSession.getInstance().bookCode = selectedBook.getCode();
				UserSession.getInstance().bookType = selectedBook.getBookType();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("BookType", UserSession.getInstance().bookType);
				paramsMap.put("BookCode", UserSession.getInstance().bookCode);
				PrefsUtils.saveSettings(this, paramsMap);
			}
		}
	}

	/**
	 * 请求教材版本信息
	 */
	void requestBookTypes() {
		// Request code 2; the reply is handled by onBookListResponse, which filters by gradeCode.
		HttpSender.send(this, "http://www.app-server.example/yx-api/single/getBookType", handler, 2, 1, null);
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	void onGradeListResponse(String content) throws JSONException {
		Logger.log("json>>" + content);
		JSONObject object = new JSONObject(content);
		String json = object.optString("msg");
		Logger.log("json>>--------" + json);
		// Like allBooks, the old list is cleared and then replaced by the parsed one.
		grades.clear();
		grades = JSON.parseArray(json, Gradeinfo.class);
		// Every row is hidden first, so grades missing from the reply stay hidden. INVISIBLE keeps
		// their space in the dialog layout.
		primaryRow1.setVisibility(View.INVISIBLE);
		primaryRow2.setVisibility(View.INVISIBLE);
		primaryRow3.setVisibility(View.INVISIBLE);
		primaryRow4.setVisibility(View.INVISIBLE);
		primaryRow5.setVisibility(View.INVISIBLE);
		primaryRow6.setVisibility(View.INVISIBLE);
		middleRow1.setVisibility(View.INVISIBLE);
		middleRow2.setVisibility(View.INVISIBLE);
		middleRow3.setVisibility(View.INVISIBLE);
		highRow1.setVisibility(View.INVISIBLE);
		highRow2.setVisibility(View.INVISIBLE);
		highRow3.setVisibility(View.INVISIBLE);

		// Ids outside "1" to "12" match no row and are ignored. If an id repeats, the later entry
		// overwrites the row's text and tag.
		for(Gradeinfo info: grades) {
			if("1".equals(info.getId())){
				primaryRow1.setVisibility(View.VISIBLE);
				TextView textView = (TextView)primaryRow1.findViewById(R.id.smallitem01_tv);
				textView.setText(info.getGradeName());
				// The row carries its Gradeinfo as its tag, tying each visible row to the grade it
				// shows.
				primaryRow1.setTag(info);
			}else if("2".equals(info.getId())){
				primaryRow2.setVisibility(View.VISIBLE);
				TextView textView = (TextView)primaryRow2.findViewById(R.id.smallitem02_tv);
				textView.setText(info.getGradeName());
				primaryRow2.setTag(info);
			}else if("3".equals(info.getId())){
				primaryRow3.setVisibility(View.VISIBLE);
				TextView textView = (TextView)primaryRow3.findViewById(R.id.smallitem03_tv);
				textView.setText(info.getGradeName());
				primaryRow3.setTag(info);
			}else if("4".equals(info.getId())){
				primaryRow4.setVisibility(View.VISIBLE);
				TextView textView = (TextView)primaryRow4.findViewById(R.id.smallitem04_tv);
				textView.setText(info.getGradeName());
				primaryRow4.setTag(info);
			}else if("5".equals(info.getId())){
				primaryRow5.setVisibility(View.VISIBLE);
				TextView textView = (TextView)primaryRow5.findViewById(R.id.smallitem05_tv);
				textView.setText(info.getGradeName());
				primaryRow5.setTag(info);
			}else if("6".equals(info.getId())){
				primaryRow6.setVisibility(View.VISIBLE);
				TextView textView = (TextView)primaryRow6.findViewById(R.id.smallitem06_tv);
				textView.setText(info.getGradeName());
				primaryRow6.setTag(info);
			}else if("7".equals(info.getId())){
				middleRow1.setVisibility(View.VISIBLE);
				TextView textView = (TextView)middleRow1.findViewById(R.id.mtitleitem01_tv);
				textView.setText(info.getGradeName());
				middleRow1.setTag(info);
			}else if("8".equals(info.getId())){
				middleRow2.setVisibility(View.VISIBLE);
				TextView textView = (TextView)middleRow2.findViewById(R.id.mtitleitem02_tv);
				textView.setText(info.getGradeName());
				middleRow2.setTag(info);
			}else if("9".equals(info.getId())){
				middleRow3.setVisibility(View.VISIBLE);
				TextView textView = (TextView)middleRow3.findViewById(R.id.mtitleitem03_tv);
				textView.setText(info.getGradeName());
				middleRow3.setTag(info);
			}else if("10".equals(info.getId())){
				highRow1.setVisibility(View.VISIBLE);
				TextView textView = (TextView)highRow1.findViewById(R.id.highitem01_tv);
				textView.setText(info.getGradeName());
				highRow1.setTag(info);
			}else if("11".equals(info.getId())){
				highRow2.setVisibility(View.VISIBLE);
				TextView textView = (TextView)highRow2.findViewById(R.id.highitem02_tv);
				textView.setText(info.getGradeName());
				highRow2.setTag(info);
			}else if("12".equals(info.getId())){
				highRow3.setVisibility(View.VISIBLE);
				TextView textView = (TextView)highRow3.findViewById(R.id.highitem03_tv);
				textView.setText(info.getGradeName());
				highRow3.setTag(info);
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_updateuserinfo);
		initViews();
		// The loading layout is shown before the first request; the book list request is the only
		// one started on create.
		loadingLayout.setVisibility(View.VISIBLE);
		requestBookTypes();
	}
	
	///////////////////////////////////////////////////////////////////////////////////
	final void submitUserGrade() {
		WebImageLoader loader = new WebImageLoader();
		// Request code 0. The reply goes to onUpdateResponse.
		b_2 params = buildUpdateParams();
		loader.post(params, "http://www.app-server.example/yx-api/user/updateUsertage", handler, 0, 1);
	}
	
	/**
	 * 生成请求参数
	 * @return
	 */
	private b_2 buildUpdateParams(){
		b_2 result = new b_2();
		// Each field is passed to result.a as a key and a value, and picked values win over
		// session values. The stage is derived from the grade name: "三年级" gives "小学", "初二" gives
		// "初中", "高一" gives "高中", and anything else gives "小学".
		result.a("userId", UserSession.getInstance().userId);
		String gradeNameStr = "";
		String stageStr	= "";
		if(selectedGrade != null){
			gradeNameStr = selectedGrade.getGradeName();
		}else{
			gradeNameStr = UserSession.getInstance().gradeName;
		}
		if(gradeNameStr.contains("年级")){
			stageStr = "小学";
		}else if(gradeNameStr.contains("初")){
			stageStr = "初中";
		}else if(gradeNameStr.contains("高")){
			stageStr = "高中";
		}else{
			stageStr = "小学";
		}
		result.a("gradename", gradeNameStr);						//年级名称
		result.a("grade_code",selectedGrade != null ? selectedGrade.getCode() : UserSession.getInstance().gradeCode);
		result.a("stage",stageStr);									//学段
		result.a("bookType", selectedBook != null ? selectedBook.getBookType() : UserSession.getInstance().bookType);
		result.a("bookcode", selectedBook != null ? selectedBook.getCode() : UserSession.getInstance().bookCode);
		
		// The file sent is the cropped photo path if one came back, else headBkPath. A
		// FileNotFoundException is only printed, and the params are still returned.
		if(photoPath != null) {
			File file = new File(photoPath);
			try {
				result.a("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			File file = new File(headBkPath);
			try {
				result.a("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 用户名更改
	 * @param name
	 */
	final void updateLoginName(String name){
		// newName is stored before the request so it is available when the request code 5 reply
		// arrives.
		newName = name;
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		pairs.add(new BasicNameValuePair("username", name));
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/appupdateloginname", handler, 5, 1, pairs);
	}
	/**
	 * 邮箱更改
	 * @param email
	 */
	final void bindEmail(String email){
		// newEmail is stored before the request so it is available when the request code 6 reply
		// arrives.
		newEmail = email;
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		pairs.add(new BasicNameValuePair("email", email));
		HttpSender.send(this, "http://www.app-server.example/yx-api/user/appbindemail", handler, 6, 1, pairs);
	}
	
	/**
	 * 根据勾选的年级筛选教材版本
	 */
	final void filterBooksByGrade(){
		// Refilters the cached allBooks for the current gradeCode without a network call, keeping
		// the first book of each bookType, the same as onBookListResponse.
		bookTypes.clear();
		final List<String> typeList = new ArrayList<String>();
		for( Bookinfo info: allBooks){
			if( info.getGrade().equals(gradeCode)){
				if(!typeList.contains(info.getBookType())){
					bookTypes.add(info);
					typeList.add(info.getBookType());
				}
			}
		}
		// The adapter is attached on first use only. Later calls notify it, relying on bookTypes
		// being the same list object.
		if(bookAdapter == null){
			bookAdapter = new BookInfoAdapter(this);
			bookAdapter.setBookInfos(bookTypes);
			bookListView.setAdapter(bookAdapter);
		}else{
			bookAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the session's photo and crop state on exit so another screen does not pick up a
		// photo left over from this one.
		UserSession.getInstance().isPhoto = false;
		UserSession.getInstance().cropPath = null;
		UserSession.getInstance().tempData = null;
	}
}
