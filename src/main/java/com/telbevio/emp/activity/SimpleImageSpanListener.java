/*
 * Renders text that was split into strings around images. When image index loads, it is appended
 * as an ImageSpan scaled against the width of the activity's approximateLayout, followed by the
 * next piece of text. If loading fails, only that next piece is appended. Unlike
 * AnswerImageSpanListener, nothing is skipped when the text already shows a result.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

//图片加载完成后，按宽度缩放图片并作为ImageSpan追加到TextView
 class SimpleImageSpanListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final PracticePullActivity activity;
     private final TextView textView;
     private final int index;
     /**
      * strings[index + 1] is the piece of text that follows image index.
      */
     private final String[] strings;
		SimpleImageSpanListener(PracticePullActivity activity, TextView textView, int index, String[] strings) {
			this.activity = activity;
			this.textView = textView;
			this.index = index;
			this.strings = strings;
		}
     @Override
     public void onLoadingStarted(String imageUri, View view) {

     }

     @Override
     public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    	 Matrix matrix = new Matrix();
    		ImageSpan imageSpan;
    		int bitmapWidth = loadedImage.getWidth();
    		int screenWidth = activity.approximateLayout.getWidth();
    		
    		// Integer division here, unlike the float division in AnswerImageSpanListener. With a
    		// layout width of 801 the threshold is 400, so a 400px bitmap is not doubled: it takes
    		// the 1.5 branch (400 < 534) and becomes 600. A width of 0 leaves every image
    		// unscaled.
    		if (bitmapWidth < screenWidth / 2) {
    			matrix.postScale(2, 2);
    			imageSpan = new ImageSpan(
    					activity.context,
    					Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true));
    		} else if (bitmapWidth < screenWidth / 1.5f) {
    			matrix.postScale(1.5f, 1.5f);
    			imageSpan = new ImageSpan(activity.context,
    					Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true));
    		} else {
    			imageSpan = new ImageSpan(activity.context,loadedImage);
    		}
    		// The span covers all four placeholder characters, so only the image is visible.
    		SpannableString icon = new SpannableString("icon");        	
    		icon.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		textView.append(icon);
    		// The last image has no following piece.
    		if (index + 1 < strings.length) {
    			textView.append(strings[index + 1]);
    		}
     }

     @Override
     public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
    		// Without the image, the text piece that follows it is still shown
    		if (index + 1 < strings.length) {
    			textView.append(strings[index + 1]);
    		}
     }

     @Override
     public void onLoadingCancelled(String imageUri, View view) {

     }
 }
