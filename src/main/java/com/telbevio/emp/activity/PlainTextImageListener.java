/*
 * Inserts a downloaded image inline into a TextView as an ImageSpan, then appends the text segment
 * that follows it. Text and images therefore build up in segment order. Small images are enlarged
 * relative to the width of the containing layout before being wrapped.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 文本内嵌图片
 */
class PlainTextImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final PracticeProblemActivity activity;

	private final LinearLayout layout;
	private final TextView textView;
	private final int position;
	/**
	 * The text to append after this image is segments[position + 1]; when position is the last
	 * index, nothing follows.
	 */
	private final String[] segments;

	PlainTextImageListener(PracticeProblemActivity activity,
			LinearLayout linearLayout, TextView textView, int i,
			String[] segments) {
		this.activity = activity;
		this.layout = linearLayout;
		this.textView = textView;
		this.position = i;
		this.segments = segments;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Without the image, the segment that follows it is still shown
		if (position + 1 < segments.length) {
			textView.append(segments[position + 1]);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		ImageSpan imageSpan = null;
		int imageWidth = bitmap.getWidth();
		int screenWidth = layout.getWidth();

		// The scale depends on the image width against the layout width. With a 600px layout, a
		// 250px image (under 600/2 = 300) is doubled to 500px. A 350px image (under 600/1.5 = 400)
		// is scaled by 1.5 to 525px. A 450px image is kept as is.
		if (imageWidth < screenWidth / 2) {
			matrix.postScale(2, 2);
			imageSpan = new ImageSpan(
					activity.context,
					Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true));
		} else if (imageWidth < screenWidth / 1.5f) {
			matrix.postScale(1.5f, 1.5f);
			imageSpan = new ImageSpan(
					activity.context,
					Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true));
		} else {
			imageSpan = new ImageSpan(activity.context, bitmap);
		}

		// The span covers all four placeholder characters, so the image is drawn in place of the
		// text "icon".
		SpannableString spannableString = new SpannableString("icon");
		spannableString.setSpan(imageSpan, 0, 4,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.append(spannableString);

		// Appending after the image keeps the following text on the correct side of it.
		if (position + 1 < segments.length) {
			textView.append(segments[position + 1]);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
