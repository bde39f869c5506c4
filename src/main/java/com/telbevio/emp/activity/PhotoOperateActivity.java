/*
 * Collects up to four pictures, each taken with the camera or picked from the gallery and
 * optionally cropped, then returns their file paths. A click on join_btn opens a chooser with
 * request codes 0 and 2. onActivityResult handles code 0 as a camera shot read from capturePath
 * and code 2 as a gallery pick read from the returned URI. Either one fills the large preview,
 * sets currentBitmap and caches a copy. crop_btn swaps the preview for the crop view.
 * crop_save_btn then saves the cropped or plain bitmap and adds it as a thumbnail through
 * addPicView, which records its path in picPaths under the view id. The title's right button
 * returns every recorded path joined with '@'.
 */
package com.telbevio.emp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.cropview.CropImageView;
import com.telbevio.emp.utils.BitmapSaver;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PhotoOperateActivity extends BaseActivity implements
		View.OnClickListener {
	Context activityContext;
	private File captureFile;
	private String capturePath;
	private Uri captureUri;
	private ImageView photoImageView;
	private TextView cropButton, joinButton;
	private Bitmap currentBitmap;
	private Matrix rotateMatrix;
	private CropImageView cropImageView;
	private boolean isCropping;
	View topView;
	private TextView cropSaveButton;
	LinearLayout picsLayout;
	View lineView, widthView;
	String editPicPath;
	/**
	 * Serves both as the thumbnail view id and as the prefix of cache file names. addPicView
	 * increments it before its limit check, and loadEditPics increments it once more for each
	 * picture.
	 */
	int picCount = 0;
	/**
	 * Maps each thumbnail view id to its file. The joined result follows HashMap iteration order.
	 */
	HashMap<Integer, String> picPaths = new HashMap<Integer, String>();
	/**
	 * True while the preview shows the placeholder; crop and crop-save do nothing in that state.
	 */
	private boolean isEmpty = true;
	private int takePhotoCount = 0;
	RelativeLayout topRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_photo_operate);
		activityContext = this;
		if (getIntent() != null) {
			editPicPath = getIntent().getStringExtra("edit_pic_path");
			Logger.log("editPicPaht>>" + editPicPath);
		}
		initViews();
		// Attached after initViews because picsLayout only exists once the views are looked up.
		picsLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new PhotoOperateLayoutListener(this));
	}

	private void initViews() {
		topView = findViewById(R.id.top_layout);
		((TextView) topView.findViewById(R.id.title_wrong_tv)).setText("拍照");
		topRelativeLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		topRelativeLayout.setVisibility(View.VISIBLE);
		topRelativeLayout
				.setOnClickListener(new PhotoOperateBackClickListener(this));

		Button rightButton = (Button) topView.findViewById(R.id.title_right_btn);
		rightButton.setText("完成");
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

		photoImageView = (ImageView) findViewById(R.id.capture_iv);
		photoImageView
				.setOnClickListener(new PhotoOperateCaptureClickListener(this));
		photoImageView.setImageResource(R.drawable.ctbri_photooprerate_pic_selector);
		cropImageView = (CropImageView) findViewById(R.id.crop_image_iv);

		cropButton = (TextView) findViewById(R.id.crop_btn);
		joinButton = (TextView) findViewById(R.id.join_btn);
		cropSaveButton = (TextView) findViewById(R.id.crop_save_btn);
		picsLayout = (LinearLayout) findViewById(R.id.pics_layout);

		cropSaveButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		cropButton.setOnClickListener(this);

		// 图片旋转
		rotateMatrix = new Matrix();
		rotateMatrix.postRotate(90);

		// addPicView sizes each thumbnail from widthView and sets the left margin from lineView's
		// width. Both read 0 until the first layout pass has run.
		widthView = findViewById(R.id.v1);
		lineView = findViewById(R.id.v0_line);
	}

	/**
	 * Pre-creates an empty target file and passes its file URI as EXTRA_OUTPUT so the camera
	 * writes there. Because the file exists before the shot, onActivityResult judges success by
	 * the file's length, not by resultCode.
	 */
	final void captureImage(int requestCode) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		String parenPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + File.separator + "DCIM/Camer";
		capturePath = parenPath + File.separator + HttpUtils.buildImageFileName("0");
		File targetPath = new File(parenPath);
		if (!targetPath.exists()) {
			// mkdir creates only the last directory level.
			targetPath.mkdir();
		}
		captureFile = new File(capturePath);
		try {
			if (!captureFile.exists()) {
				captureFile.createNewFile();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		captureUri = Uri.fromFile(captureFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		intent.putExtra("android.intent.extra.videoQuality", 2);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Below 1 unit of free space as reported by HttpUtils, a toast is shown and the
			// preview is left unchanged.
			if (HttpUtils.getAvailableSdcardSize() < 1) {
				Toast.makeText(activityContext, R.string.ctbri_sd_full,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (capturePath != null) {
				File file = new File(capturePath);
				// A zero-length file means the camera wrote nothing, for example when the user
				// backed out, so the preview keeps its current state.
				if (file != null && file.length() <= 0) {
					break;
				}
				Bitmap photoBitmap = HttpUtils.decodeSampledBitmap(capturePath);
				photoImageView.setImageBitmap(photoBitmap);
				currentBitmap = photoBitmap;
				// The cache name carries the current picCount; for example, picCount 2 gives
				// "2_crop_cache.jpg", which crop_save_btn later overwrites with the saved version.
				BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, picCount + "_"
						+ "crop_cache.jpg", photoBitmap);
				isEmpty = false;
			}
			break;
		case 2:
			if (data != null && data.getData() != null) {
				// capturePath is overwritten with the picked file's path. A path that can't be
				// resolved leaves the preview unchanged.
				captureUri = data.getData();
				capturePath = getPathFromUri(captureUri);
				if (capturePath == null) {
					break;
				}
				Bitmap pickedBitmap = HttpUtils.decodeSampledBitmap(capturePath);
				currentBitmap = pickedBitmap;
				photoImageView.setImageBitmap(pickedBitmap);
				BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, picCount + "_"
						+ "crop_cache.jpg", pickedBitmap);
				captureUri = null;
				isEmpty = false;
			}
			break;

		default:
			break;
		}
	}

	final void pickImage(int requestCode) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	/**
	 * Reads the DATA column of the first row. With no cursor, no DATA column or no row it falls
	 * back to HttpUtils.getRealPathFromUri.
	 */
	public String getPathFromUri(Uri uri) {
		String path = null;
		Cursor cursor = managedQuery(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0 || !cursor.moveToFirst()) {
			path = HttpUtils.getRealPathFromUri(uri, activityContext);
		} else {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			path = cursor.getString(column_index);
		}
		return path;
	}

	void showPickDialog(int captureCode, int pickCode) {
		new AlertDialog.Builder(this)
				.setSingleChoiceItems(R.array.ctbri_select_image_type, 0,
						new PhotoOperateChoiceDialogListener(this, captureCode,
								pickCode)).setCancelable(true).show();
	}

	/**
	 * Because picCount is incremented first, the first thumbnail's id is 1. A layout that already
	 * holds more than four children gets a toast and no new view. The view id is also the key
	 * under which the path is stored.
	 */
	public void addPicView(Bitmap croppedImageBitmap, String path) {
		picCount += 1;
		Logger.log("picLayouts.getCount>>" + picsLayout.getChildCount());
		if (picsLayout.getChildCount() > 4) {
			Toast.makeText(activityContext, "最多只能拍四张图片", Toast.LENGTH_SHORT).show();
			return;
		}
		int width = widthView.getWidth();
		int height = widthView.getHeight();
		Logger.log("width>>" + width + "\t" + "height>>" + height);
		ImageView imageView = new ImageView(activityContext, null);
		imageView.setId(picCount);
		imageView.setOnLongClickListener(new PhotoOperateLongClickListener(this,imageView));
		imageView.setImageBitmap(croppedImageBitmap);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.LEFT;
		params.topMargin = 0;
		params.leftMargin = lineView.getWidth();
		params.rightMargin = 0;
		params.bottomMargin = 0;
		imageView.setLayoutParams(params);
		// This later call replaces the CENTER_CROP set above, so the bitmap is stretched to the
		// width × height taken from widthView.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		picsLayout.addView(imageView);
		picPaths.put(imageView.getId(), path);
	}

	// Restores the pictures passed in as '@'-separated paths
	final void loadEditPics() {
		String[] pics = editPicPath.split("@");
		Logger.log("pics.length>>" + pics.length);
		for (int i = 0; i < pics.length; i++) {
			String picPath = pics[i];
			Logger.log("picPath>>" + picPath);
			Bitmap bm = HttpUtils.decodeSampledBitmap(picPath);
			Logger.log("bm>>" + bm);
			addPicView(bm, picPath);
			picCount += 1;
		}
		// Cleared once the pictures are loaded.
		editPicPath = null;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (R.id.crop_btn == viewId) {
			// Refuses once four or more thumbnails exist.
			if (picsLayout.getChildCount() > 3) {
				Toast.makeText(activityContext, "最多只能拍四张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isEmpty) {
				// The crop view receives currentBitmap, the last picture decoded from the camera
				// or gallery.
				cropImageView.setVisibility(View.VISIBLE);
				cropImageView.setImageBitmap(currentBitmap);
				photoImageView.setVisibility(View.GONE);
				isCropping = true;
			}
			return;
		} else if (R.id.join_btn == viewId) {
			if (picsLayout.getChildCount() > 3) {
				Toast.makeText(activityContext, "最多只能拍四张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			showPickDialog(0, 2);
		} else if (R.id.crop_save_btn == viewId) {
			if (picsLayout.getChildCount() > 3) {
				Toast.makeText(activityContext, "最多只能拍四张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isEmpty) {
				// When cropping, the crop view's output is used. Otherwise the bitmap comes from
				// the preview's drawable, which setImageBitmap left as a BitmapDrawable.
				if (isCropping) {
					currentBitmap = cropImageView.getCroppedImage();
				} else {
					currentBitmap = ((BitmapDrawable) photoImageView
							.getDrawable()).getBitmap();
				}
				BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, picCount + "_"
						+ "crop_cache.jpg", currentBitmap);
				// The argument is built before addPicView increments picCount, so it names the
				// file just saved. For example, picCount 1 saves "1_crop_cache.jpg", this path
				// matches it, and the new view gets id 2. The concatenation equals the saved file
				// only if ALBUM_DIR ends with a separator.
				addPicView(currentBitmap, StoragePaths.ALBUM_DIR + picCount + "_"
						+ "crop_cache.jpg");
				// Resets the preview to the placeholder and leaves crop mode, so a new picture is
				// needed before the next save.
				isEmpty = true;
				photoImageView
						.setImageResource(R.drawable.ctbri_photooprerate_pic_selector);
				photoImageView.setVisibility(View.VISIBLE);
				cropImageView.setVisibility(View.GONE);
				isCropping = false;
			}
		} else if (R.id.title_right_btn == viewId) {
			// Two entries give "p1@p2". The result is set with is_photo true before the activity
			// finishes. With no thumbnails, only a toast is shown.
			if (picsLayout.getChildCount() > 0) {
				Iterator<Map.Entry<Integer, String>> iter = picPaths.entrySet()
						.iterator();
				StringBuilder sb = new StringBuilder();
				while (iter.hasNext()) {
					sb.append(iter.next().getValue());
					if (iter.hasNext()) {
						sb.append("@");
					}
				}
				Logger.log("sb>>" + sb.toString());
				returnResult(sb.toString(), true);
				finish();
			}else{
				Toast.makeText(activityContext, "至少要有一张照片，请拍照", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Only sets the result; the caller still has to call finish.
	 */
	public void returnResult(String paths, boolean isPhoto) {
		Intent intent = new Intent();
		intent.putExtra("image_path", paths);
		intent.putExtra("is_photo", isPhoto);
		setResult(RESULT_OK, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(activityContext != null){
			activityContext = null;
		}
		if(picsLayout != null){
			picsLayout.removeAllViews();
			picsLayout = null;
		}
		try {
			if(currentBitmap != null){
				// Recycling is done through HttpUtils. If it throws, the references are simply
				// dropped.
				HttpUtils.recycleBitmap(currentBitmap);
			}
			if(photoImageView != null){
				HttpUtils.recycleImageViewBitmap(photoImageView);
			}
		} catch (Exception e) {
			currentBitmap = null;
			photoImageView = null;
		}
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
