/*
 * Fades in an image with a 500 ms animation only the first time its URI finishes loading. The URI
 * is then kept in a static synchronized list that every instance shares, so later loads of that
 * URI appear without the fade.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class DisplayedImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/**
	 * Entries are only added and never removed, and contains walks the list, so each check grows
	 * with the number of distinct images shown.
	 */
	final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is neither animated nor recorded.
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
            	 com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
