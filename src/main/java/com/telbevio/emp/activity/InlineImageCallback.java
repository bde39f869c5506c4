/*
 * Puts one loaded image into a TextView as an inline ImageSpan, then appends the text piece that
 * follows it, texts[index + 1], when one exists. Images narrower than half the layout width are
 * drawn at twice their size, and those narrower than two thirds of it at 1.5 times. If loading
 * fails, the following text is still appended, so only the image is lost.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

class InlineImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final KnowledgeProblemActivity activity;

	private final TextView textView;

	private final int index;

	/**
	 * Text pieces around the images. Only the piece at index + 1 is read.
	 */
	private final String[] texts;

	InlineImageCallback(KnowledgeProblemActivity activity, TextView textView, int index, String[] texts) {
		this.activity = activity;
		this.textView = textView;
		this.index = index;
		this.texts = texts;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Without the image, the text that follows it is still shown
		if ((this.index + 1) < this.texts.length) {
			this.textView.append(this.texts[this.index + 1]);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ImageSpan imageSpan = null;
		Matrix matrix = new Matrix();
		int bitWidth = loadedImage.getWidth();
		int approximateLayoutWidth = this.activity.approximateLayout
				.getWidth();

		// This is integer division. A 601 px layout gives a limit of 300, so a 300 px image falls
		// through to the 1.5 check (300 < 400.67) and is drawn 450 px wide.
		if (bitWidth < approximateLayoutWidth / 2) {
			matrix.postScale(2F, 2F);
			imageSpan = new ImageSpan(this.activity.context,
					Bitmap.createBitmap(loadedImage, 0, 0,
							loadedImage.getWidth(), loadedImage.getHeight(),
							matrix, true));
		} else if (bitWidth < approximateLayoutWidth / 1.5F) {
			matrix.postScale(1.5F, 1.5F);
			imageSpan = new ImageSpan(this.activity.context,
					Bitmap.createBitmap(loadedImage, 0, 0,
							loadedImage.getWidth(), loadedImage.getHeight(),
							matrix, true));
		} else {
			imageSpan = new ImageSpan(this.activity.context, loadedImage);
		}

		// The span covers the four placeholder characters, so only the image shows in their place.
		SpannableString imageSpannableString = new SpannableString("icon");
		imageSpannableString.setSpan(imageSpan, 0, "icon".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.textView.append(imageSpannableString);

		// 将文字展示出来
		if ((this.index + 1) < this.texts.length) {
			this.textView.append(this.texts[this.index + 1]);
		}
	}
}
