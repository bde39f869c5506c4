/*
 * onCreate decodes both cache files with HttpUtils.decodeSampledBitmap, stacks them with
 * joinBitmaps and shows the result in join_iv. The save and skip buttons each get a listener
 * holding this activity.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.utils.HttpUtils;

/**
 * Shows the current picture (crop_cache.jpg) with the new photo (crop_cache2.jpg) joined below it.
 * "拼接" saves the joined picture as crop_cache.jpg, "跳过" keeps the current one; both return
 * imagePath as "join_image_path".
 */
public class JoinPicActivity extends BaseActivity {
	String imagePath = StoragePaths.ALBUM_DIR + "crop_cache.jpg";
	ImageView imageView;
	View joinView;

	/** top above bottom on a white page as wide as the wider one; a missing one is left out. */
	static Bitmap joinBitmaps(Bitmap top, Bitmap bottom) {
		if (top == null || bottom == null) {
			// When both are null this returns null, and the image view is then left with no
			// bitmap.
			return top == null ? bottom : top;
		}
		// For example, a 400x300 top and a 600x200 bottom give 600x500. The bottom is drawn at y
		// 300, and the 200-pixel strip right of the top stays white.
		Bitmap joined = Bitmap.createBitmap(Math.max(top.getWidth(), bottom.getWidth()),
				top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(joined);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(top, 0, 0, null);
		canvas.drawBitmap(bottom, 0, top.getHeight(), null);
		return joined;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_join_pic);
		((TextView) findViewById(R.id.top_layout).findViewById(R.id.title_wrong_tv)).setText("拼图");
		joinView = findViewById(R.id.join_layout);
		joinView.setDrawingCacheEnabled(true);
		imageView = (ImageView) findViewById(R.id.join_iv);
		imageView.setImageBitmap(joinBitmaps(HttpUtils.decodeSampledBitmap(imagePath),
				HttpUtils.decodeSampledBitmap(StoragePaths.ALBUM_DIR + "crop_cache2.jpg")));
		findViewById(R.id.join_ok_btn).setOnClickListener(new JoinPicDrawableSaveListener(this));
		findViewById(R.id.join_skip_btn).setOnClickListener(new JoinPicNextListener(this));
	}
}
