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
     private final ArrayList list2;
     private final String des;
	final PracticePullActivity activity;
		AnswerImageSpanListener(PracticePullActivity activity, TextView textView, int index, int count, 
				ArrayList list2, String des) {
			this.activity = activity;
			this.textView = textView;
			this.index = index;
			this.count = count;
			this.list2 = list2;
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
			// Same scaling as SimpleImageSpanListener, but compared against float halves: a width
			// of 721 gives a limit of 360.5.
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
			SpannableString icon = new SpannableString("icon");
			icon.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			String text = textView.getText().toString();
			// Once the text view shows "正确" or "错误", neither the image nor the text after it is
			// appended.
			if (!text.contains("正确") && !text.contains("错误")) {
				textView.append(icon);
			}
			
			
			
			// When there is a next image, only the part of des between this url and the next one
			// is appended.
			if (index + 1 < count) {
				try {
					String text1;
					
					int startPosition1 = -1;
					int endPosition1;
					
					// If this url appeared earlier in list2, the search starts one past its first
					// occurrence. Example: des "xUyUz", list2 ["U","U"], index 0 gives end 2, the
					// next url is searched from 2 and found at 3, so "y" is appended.
					for (int i = 0; i < index; i++) {
						if (list2.get(index).equals(list2.get(i))) {
							startPosition1 = des.indexOf((String) list2.get(i)) + 1;
						}
					}
					if (startPosition1 != -1) {
						endPosition1 = des.indexOf((String) list2.get(index),
								startPosition1);
						endPosition1 = endPosition1 + ((String) list2.get(index))
								.length();
					} else {
						endPosition1 = des.indexOf((String) list2.get(index));
						endPosition1 = endPosition1 + ((String) list2.get(index))
								.length();
					}

					int startPosition2 = -1;
					int endPosition2;
					for (int i = 0; i < index + 1; i++) {
						if (list2.get(index + 1).equals(list2.get(i))) {
							startPosition2 = des.indexOf((String) list2.get(i)) + 1;
						}
					}
					if (startPosition2 != -1) {
						endPosition2 = des.indexOf((String) list2.get(index + 1),
								startPosition2);
					} else {
						endPosition2 = des.indexOf((String) list2.get(index + 1));
					}

					// If the next url is not found after this one, nothing is appended.
					if (endPosition1 < endPosition2) {
						text1 = des.substring(endPosition1, endPosition2);
					} else {
						text1 = "";
					}

					// Pieces that contain "http:" are never appended.
					if (!text1.contains("http:") && !text.contains("正确") && !text.contains("错误")) {
						textView.append(text1);
					}

				} catch (Exception e) {

				}
			} else {
				// For the last image, everything in des after its url is appended.
				String text2 = des;
				int index2 = des.lastIndexOf((String) list2.get(index));
				String text3 = text2.substring(index2
						+ ((String) list2.get(index)).length());
				if (!text3.contains("http:") && !text.contains("正确")
						&& !text.contains("错误")) {
					textView.append(text3);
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
