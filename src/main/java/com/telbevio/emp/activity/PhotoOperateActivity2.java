/*
 * Handles a single picture that is sent on to JoinPicActivity. The preview starts from the cached
 * crop_cache.jpg, and taps are handled by separate listener classes that receive this activity. A
 * camera result (request 0) or gallery result (request 1) is decoded, saved as
 * ALBUM_DIR/crop_cache2.jpg, and followed by starting JoinPicActivity with request 2. That
 * activity's join_image_path result is then decoded into the preview. cachePath and bitmap are
 * shared between the capture, pick and result steps.
 */
package com.telbevio.emp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.cropview.CropImageView;
import com.telbevio.emp.utils.BitmapSaver;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.Logger;

import java.io.File;

public class PhotoOperateActivity2 extends Activity {
	private Context context;
	/**
	 * Starts at ALBUM_DIR/crop_cache.jpg. A camera shot or gallery pick replaces it with the new
	 * file's path.
	 */
	String cachePath = StoragePaths.ALBUM_DIR + "crop_cache.jpg";
	private Uri uri;
	ImageView captureView;
	CropImageView cropView;
	TextView cropButton;
	private Button topLeftButton;
	private TextView completeButton;
	View topLayout;
	RelativeLayout titleBackLayout;
	Bitmap bitmap;
	/**
	 * Reset to false in onStop.
	 */
	boolean isCropped;
	boolean pendingUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_photo_operate);
		context = this;
		initViews();
	}

	private void initViews() {
		topLayout = findViewById(R.id.top_layout);
		((TextView) topLayout.findViewById(R.id.title_wrong_tv)).setText("拍照");
		titleBackLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
		titleBackLayout.setVisibility(View.VISIBLE);
		titleBackLayout.setOnClickListener(new PhotoOperate2BackClickListener(
				this));

		Button rightButton = (Button) topLayout
				.findViewById(R.id.title_right_btn);
		rightButton.setText("完成");
		rightButton.setOnClickListener(new PhotoOperate2SaveClickListener(this));
		rightButton.setVisibility(View.VISIBLE);

		captureView = (ImageView) findViewById(R.id.capture_iv);
		// Shows whatever the cache file held when the screen opened.
		bitmap = HttpUtils.decodeSampledBitmap(cachePath);
		captureView.setImageBitmap(bitmap);
		captureView.setOnClickListener(new PhotoOperate2PickClickListener(this));

		cropView = (CropImageView) findViewById(R.id.crop_image_iv);
		cropButton = (TextView) findViewById(R.id.crop_btn);
		completeButton = (TextView) findViewById(R.id.complete_btn);

		topLeftButton = (Button) findViewById(R.id.top_left_btn);
		topLeftButton.setOnClickListener(new PhotoOperate2CancelClickListener(
				this));
		completeButton
				.setOnClickListener(new PhotoOperate2ConfirmClickListener(this));
		cropButton.setOnClickListener(new PhotoOperate2ToggleCropClickListener(
				this));
	}

	/**
	 * The camera writes the new photo to a file of its own, which cachePath then names; a missing
	 * or empty file on return means nothing was taken.
	 */
	final void captureImage(int requestCode) {
		File file = new File(StoragePaths.ALBUM_DIR, HttpUtils.buildImageFileName("0"));
		// mkdirs also creates any missing parents of ALBUM_DIR. cachePath must be set before the
		// camera starts, because onActivityResult reads it to find the shot.
		file.getParentFile().mkdirs();
		cachePath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		startActivityForResult(intent, requestCode);
	}

	final void pickImage(int requestCode) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	public String getPathFromUri(Uri uri) {
		String path = null;
		Cursor cursor = managedQuery(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);

		if (cursor == null || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0 || !cursor.moveToFirst()) {
			path = HttpUtils.getRealPathFromUri(uri, context);
		} else {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			path = cursor.getString(column_index);
		}

		return path;
	}

	public void returnResult(String paths, boolean isPhoto) {
		Intent intent = new Intent();
		intent.putExtra("image_path", paths);
		intent.putExtra("is_photo", isPhoto);
		setResult(RESULT_OK, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result first clears and hides the crop view.
		cropView.setImageResource(0);
		cropView.setVisibility(View.GONE);
		// Built for every result but started only after a successful camera or gallery step.
		Intent jumpIntent = new Intent();
		jumpIntent.setClass(context, JoinPicActivity.class);
		switch (requestCode) {
		case 0:
			if (HttpUtils.getAvailableSdcardSize() < 1) {
				Toast.makeText(context, R.string.ctbri_sd_full,
						Toast.LENGTH_SHORT).show();
				break;
			}
			if (cachePath != null) {
				File file = new File(cachePath);
				// length() is 0 for a missing file too, so both cases leave the preview unchanged
				// and nothing is started.
				if (file != null && file.length() <= 0) {
					break;
				}
				bitmap = HttpUtils.decodeSampledBitmap(cachePath);
				// The fixed name means each new shot or pick overwrites the previous
				// crop_cache2.jpg before JoinPicActivity is launched.
				BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache2.jpg",
						bitmap);
				startActivityForResult(jumpIntent, 2);
				captureView.setImageResource(0);
				captureView.setImageBitmap(bitmap);
			}
			break;
		case 1:
			if (data != null && data.getData() != null) {
				uri = data.getData();
				cachePath = getPathFromUri(uri);
				if (cachePath == null) {
					break;
				}
				bitmap = HttpUtils.decodeSampledBitmap(cachePath);
				BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, "crop_cache2.jpg",
						bitmap);
				uri = null;
				// The gallery branch does not update the preview; it changes only once the request
				// 2 result arrives.
				bitmap = null;
				startActivityForResult(jumpIntent, 2);
			}
			break;
		case 2:
			if (data != null) {
				// Reads the path of the joined picture from the returned extras. A file that
				// doesn't exist leaves the preview as it was.
				String joinImagePath = (String) data.getExtras().get(
						"join_image_path");
				File file = new File(joinImagePath);
				if (file != null && !file.exists()) {
					break;
				}
				bitmap = HttpUtils.decodeSampledBitmap(joinImagePath);
				captureView.setImageResource(0);
				captureView.setImageBitmap(bitmap);
				captureView.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		Logger.log(">>onResume");
		super.onResume();
	}

	@Override
	protected void onStart() {
		Logger.log(">>onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isCropped = false;
		Logger.log(">>onStop" + isCropped);
	}
}
