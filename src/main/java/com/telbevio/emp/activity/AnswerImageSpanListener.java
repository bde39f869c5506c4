/*
 * Turns each loaded image into an ImageSpan sized against the width of the activity's
 * approximateLayout and appends it to the TextView. It then appends the part of des that lies
 * between this image's url and the next url, or everything after the url if this is the last
 * image. Both appends are skipped once the TextView text contains "正确" or "错误". The listener for
 * image index out of count relies on each url in urls being a String that occurs in des. The
 * started, failed and cancelled callbacks do nothing, so a failed image also leaves the text that
 * follows it unappended.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

//图片加载完成后，追加图片及其后面的文字（已显示“正确”或“错误”时不追加）
 class AnswerImageSpanListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
     private final TextView textView;
     private final int index;
     private final int count;
     /**
      * Raw list of url strings in the order they occur in des; each element is cast to String when
      * it is searched for in des.
      */
     private final ArrayList urls;
     /**
      * Full text that holds the urls; the slices between them are the text appended after each
      * image.
      */
     private final String des;
	final PracticePullActivity activity;
		AnswerImageSpanListener(PracticePullActivity activity, TextView textView, int index, int count, 
				ArrayList urls, String des) {
			this.activity = activity;
			this.textView = textView;
			this.index = index;
			this.count = count;
			this.urls = urls;
			this.des = des;
		}
     @Override
     public void onLoadingStarted(String imageUri, View view) {

     }

     @Override
     public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	         
			int bitmapWidth = loadedImage.getWidth();
			int screenWidth = activity.approximateLayout.getWidth();
			ImageSpan imageSpan;
			Matrix matrix = new Matrix();
			// Scale thresholds are float divisions of the layout width. For width 800: a 300px
			// bitmap (below 400) is doubled to 600, a 500px bitmap (below 533.3) becomes 750, and
			// a 600px bitmap is used as is. A width of 0, before layout, sends every image to the
			// unscaled branch.
			if (bitmapWidth < screenWidth / 2.0f) {
				matrix.postScale(2.0f, 2.0f);
				imageSpan = new ImageSpan(activity.context, Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), 
						loadedImage.getHeight(), matrix, true));
			} else if (bitmapWidth < screenWidth / 1.5f) {
				matrix.postScale(1.5f, 1.5f);
				imageSpan = new ImageSpan(activity.context, Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(),
						loadedImage.getHeight(), matrix, true));
			} else {
				imageSpan = new ImageSpan(activity.context, loadedImage);
			}
			// The span covers all four placeholder characters, so only the image shows in place of
			// the word.
			SpannableString icon = new SpannableString("icon");
			icon.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			// Text is read before the icon is appended, and this snapshot is reused by the checks
			// further down.
			String text = textView.getText().toString();
			if (!text.contains("正确") && !text.contains("错误")) {
				textView.append(icon);
			}
			
			
			
			// Any image but the last: the piece runs from the end of this url to the start of the
			// next url.
			if (index + 1 < count) {
				try {
					String piece;
					
					// -1 means no earlier entry of urls equals this url, so des is searched from
					// its start.
					int startPosition1 = -1;
					int endPosition1;
					
					// If this url appeared earlier in urls, the search starts one past its first
					// occurrence. Example: des "xUyUz", urls ["U","U"], index 0 gives end 2, the
					// next url is searched from 2 and found at 3, so "y" is appended.
					for (int i = 0; i < index; i++) {
						if (urls.get(index).equals(urls.get(i))) {
							startPosition1 = des.indexOf((String) urls.get(i)) + 1;
						}
					}
					if (startPosition1 != -1) {
						endPosition1 = des.indexOf((String) urls.get(index),
								startPosition1);
						// endPosition1 is the index just past this url in des.
						endPosition1 = endPosition1 + ((String) urls.get(index))
								.length();
					} else {
						endPosition1 = des.indexOf((String) urls.get(index));
						endPosition1 = endPosition1 + ((String) urls.get(index))
								.length();
					}

					int startPosition2 = -1;
					int endPosition2;
					// Same search for the next url, comparing it with every entry up to and
					// including the current one, so a next url equal to the current one is looked
					// for past its first occurrence.
					for (int i = 0; i < index + 1; i++) {
						if (urls.get(index + 1).equals(urls.get(i))) {
							startPosition2 = des.indexOf((String) urls.get(i)) + 1;
						}
					}
					if (startPosition2 != -1) {
						endPosition2 = des.indexOf((String) urls.get(index + 1),
								startPosition2);
					} else {
						endPosition2 = des.indexOf((String) urls.get(index + 1));
					}

					// If the next url does not lie after the end of this one, nothing is appended.
					if (endPosition1 < endPosition2) {
						piece = des.substring(endPosition1, endPosition2);
					} else {
						piece = "";
					}

					// A piece containing "http:" still holds another url, so it is dropped rather
					// than shown as raw text.
					if (!piece.contains("http:") && !text.contains("正确") && !text.contains("错误")) {
						textView.append(piece);
					}

				} catch (Exception e) {

				}
			} else {
				// Last image: everything after the last occurrence of its url in des is appended.
				int lastPosition = des.lastIndexOf((String) urls.get(index));
				String rest = des.substring(lastPosition
						+ ((String) urls.get(index)).length());
				if (!rest.contains("http:") && !text.contains("正确")
						&& !text.contains("错误")) {
					textView.append(rest);
				}
			}
			
     }

     @Override
     public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {

     }

     @Override
     public void onLoadingCancelled(String imageUri, View view) {

     }
 }
