/*
 * Fades in an image only the first time its URI finishes loading. Each URI is recorded in a
 * process-wide synchronized list, so later loads of the same URI, into any view, skip the 500 ms
 * animation.
 */
package com.telbevio.emp.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A failed or empty load leaves the URI unrecorded, so a later successful load still fades
		// in.
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			if (!loadedUris.contains(imageUri)) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		}
	}
}
