/*
 * Delivers a downloaded drawable, on the looper it was built with (the main looper in
 * ImageLoader.display), to one URL and view.
 */
package com.telbevio.emp.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片Handler类
 * 
 * 
 */
class ImageHandler extends Handler {

	private final String imageUrl;
	private final View imageView;

	ImageHandler(Looper looper, String imageUrl, View imageView) {
		super(looper);
		this.imageUrl = imageUrl;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			Drawable drawable = (Drawable) message.obj;

			// Caching happens before the null check, so a null drawable is still stored under the
			// URL; the view must be an ImageView or the cast throws.
			ImageLoader.cacheDrawable(imageUrl, drawable);

			if (drawable != null)
				((ImageView) imageView).setImageDrawable(drawable);
		} catch (OutOfMemoryError err) {
			Logger.log("OutOfMemoryError >>" + err.getMessage());
			ImageLoader.clearCache();
			System.gc();
		}
	}
}
