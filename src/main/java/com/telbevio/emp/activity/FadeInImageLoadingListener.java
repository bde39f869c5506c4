/*
 * Image-loading listener that animates a loaded bitmap with a 500 ms fade. It records displayed
 * URIs in a static list shared by every instance, so a repeat URI appears without animation. Loads
 * that return a null bitmap are ignored and not recorded.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

// Fades an image in only the first time its URI is displayed.
class FadeInImageLoadingListener extends SimpleImageLoadingListener {
	/**
	 * The list is synchronized because image-loading callbacks can arrive from more than one load.
	 */
	static final List<String> displayedUris = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedUris.contains(imageUri);
			if (firstDisplay) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				displayedUris.add(imageUri);
			}
		}
	}
}
