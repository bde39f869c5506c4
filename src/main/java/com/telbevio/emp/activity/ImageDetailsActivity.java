/*
 * Full-screen image viewer. The Handler built in onCreate belongs to the main looper, so
 * ImageLoadRunnable runs only after onCreate has returned.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;

/**
 * Shows the picture at the URL in "image_path" full screen; Back closes it.
 */
public class ImageDetailsActivity extends BaseActivity {
	ImageView imageView;
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_image_details);
		imageView = (ImageView) findViewById(R.id.image_details_iv);
		// ImageLoadRunnable sets the view itself, so it runs on the UI thread.
		new Handler().post(new ImageLoadRunnable(this, getIntent().getStringExtra("image_path")));
	}
}
