/*
 * Shows one image of an answer text inline in a TextView once the image loader delivers it, then
 * appends the plain text that lies between this image's segment and the next one. Each instance
 * holds its segment position in list, the segment count and the full source text. It finds
 * positions by searching text for the list entries, and a repeated entry moves the search start
 * past the entry's first occurrence. Images narrower than half the layout width are drawn at
 * double size, and those narrower than two thirds of it at 1.5 times. Once the view's text
 * contains either of the two marker words checked below, nothing more is appended.
 */
package com.telbevio.emp.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

class AnswerTextImageCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final KnowledgeProblemActivity activity;

	private final TextView textView;

	private final int index;
	private final int count;
	/**
	 * Text segments, cast to String when read. Only the entries up to index + 1 are searched for.
	 */
	private final ArrayList list;
	private final String text;

	AnswerTextImageCallback(KnowledgeProblemActivity activity, TextView textView, int index, int count, ArrayList list, String text) {
		this.activity = activity;
		this.textView = textView;
		this.index = index;
		this.count = count;
		this.list = list;
		this.text = text;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		int bitWidth = loadedImage.getWidth();
		int approximateLayoutWidth = this.activity.approximateLayout
				.getWidth();

		Matrix matrix = new Matrix();
		ImageSpan imageSpan = null;

		// Example: with a 600 px layout, a 250 px bitmap is below 300 and becomes 500 px wide. A
		// 350 px bitmap is below 400 and becomes 525 px, and a 450 px one is kept as it is.
		if (bitWidth < approximateLayoutWidth / 2F) {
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

		// The span covers all four placeholder characters, so only the image shows in their place.
		SpannableString imageSpannableString = new SpannableString("icon");
		imageSpannableString.setSpan(imageSpan, 0, "icon".length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// After either marker word appears in the view, neither the image nor any further text is
		// added.
		if ((!this.textView.getText().toString().contains("正确"))
				&& (!this.textView.getText().toString().contains("错误"))){
			this.textView.append(imageSpannableString);
		}

		// Every segment but the last copies the gap up to the next segment. The last segment
		// copies the whole tail of text.
		if ((this.index + 1) < this.count) {
			try {
				int tempIndex = -1;

				// an earlier identical segment moves the search start past its first occurrence
				for (int i = 0; i < this.index; i++) {

					if (this.list.get(this.index).equals(this.list.get(i))) {
						tempIndex = this.text.indexOf((String) this.list.get(i)) + 1;
					}
				}

				int beg = -1;
				int end = -1;

				if (tempIndex != -1) {
					beg = this.text.indexOf((String) this.list.get(this.index), tempIndex);
					end = beg + ((String) this.list.get(this.index)).length();

				} else {
					beg = this.text.indexOf((String) this.list.get(this.index));
					end = beg + ((String) this.list.get(this.index)).length();
				}

				// The next segment's start is shifted in the same way, and this time it is also
				// compared against the current segment.
				tempIndex = -1;
				for (int i = 0; i < this.index + 1; i++) {

					if (this.list.get(this.index + 1).equals(this.list.get(i))) {
						tempIndex = this.text.indexOf((String) this.list.get(i)) + 1;
					}
				}

				int nextStart = -1;

				if (tempIndex != -1) {
					nextStart = this.text.indexOf((String) this.list.get(this.index + 1), tempIndex);
				} else {
					nextStart = this.text.indexOf((String) this.list.get(this.index + 1));
				}

				String text;
				// If the next segment is not found, or is found before this one ends, nextStart is
				// -1 or at most end, so nothing is copied.
				if (end < nextStart)
					text = this.text.substring(end, nextStart);
				else {
					text = "";
				}

				// A gap that still contains an http: link is not appended.
				if ((text.contains("http:"))
						|| (this.textView.getText().toString().contains("正确"))
						|| (this.textView.getText().toString().contains("错误"))) {
					return;
				}

				if ((!this.textView.getText().toString().contains("正确"))
						&& (!this.textView.getText().toString().contains("错误")))
					this.textView.append(text);
			}
			catch (Exception e) {}
		}
		else {
			String text = this.text;
			// The last segment is located by its first occurrence only, and everything from its
			// end onward is appended.
			int beg = this.text.indexOf((String) this.list.get(this.index));
			int end = beg + ((String) this.list.get(this.index)).length();
			text = text.substring(end);

			if ((text.contains("http:"))
					|| (this.textView.getText().toString().contains("正确"))
					|| (this.textView.getText().toString().contains("错误"))) {
				return;
			}

			if ((!this.textView.getText().toString().contains("正确"))
					&& (!this.textView.getText().toString().contains("错误")))
				this.textView.append(text);
		}
	}
}
