/*
 * Appends a downloaded image to a question's TextView, then appends the plain text between this
 * image's segment and the next one, locating both inside text with indexOf. All appends stop once
 * the view already contains the words for "correct" or "wrong" (正确, 错误).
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

import java.util.ArrayList;

/**
 * 试题内容内嵌图片
 */
class ProblemTextImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final PracticeProblemActivity activity;

	private final LinearLayout layout;
	private final TextView textView;
	/**
	 * position is this image's index among total images, and also its index into segments.
	 */
	private final int position;
	private final int total;
	private final ArrayList segments;
	/**
	 * text is the full source string that segments are searched in.
	 */
	private final String text;

	ProblemTextImageListener(PracticeProblemActivity activity,
			LinearLayout linearLayout, TextView textView, int position, int total,
			ArrayList segments, String text) {
		this.activity = activity;
		this.layout = linearLayout;
		this.textView = textView;
		this.position = position;
		this.total = total;
		this.segments = segments;
		this.text = text;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		int imageWidth = bitmap.getWidth();
		int screenWidth = layout.getWidth();
		Matrix matrix = new Matrix();
		ImageSpan imageSpan;

		// Uses the same thresholds as the plain-text listener, but with float division, so an odd
		// width such as 601 compares against 300.5.
		if (imageWidth < screenWidth / 2.0f) {
			matrix.postScale(2.0f, 2.0f);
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

		SpannableString spannableString = new SpannableString("icon");
		spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// When the view already shows 正确 or 错误, the image is not appended.
		if (!textView.getText().toString().contains("正确")
				&& !textView.getText().toString().contains("错误")) {
			textView.append(spannableString);
		}

		if (position + 1 < total) {
			try {
				// 除最后一张图片外，后面都是有文字的
				int strStart = -1;

				// If this segment repeats an earlier one, the search starts one past the first
				// occurrence. For segments [A, B, A] at position 2, the search begins at
				// indexOf(A) + 1 and so finds the second A.
				for (int i = 0; i < position; i++) {

					if (segments.get(position).equals(segments.get(i))) {
						strStart = this.text.indexOf((String) segments.get(i))
								+ 1;// +1为了实现如果有相同字符时次数偏移
					}
				}

				if (strStart != -1) {
					strStart = this.text.indexOf(
							(String) segments.get(position), strStart);
				} else {
					strStart = this.text.indexOf((String) segments
							.get(position));
				}

				// Moves strStart past the segment: a segment found at 10 with length 5 gives 15.
				strStart = strStart + ((String) segments.get(position)).length();
				int strEnd = -1;

				// The loop includes position itself, so a next segment equal to this one is also
				// searched for after its first occurrence.
				for (int i = 0; i < position + 1; i++) {
					if (segments.get(position + 1).equals(segments.get(i))) {
						strEnd = this.text.indexOf((String) segments.get(i))
								+ 1;
					}
				}

				if (strEnd != -1) {
					strEnd = this.text.indexOf(
							(String) segments.get(position + 1), strEnd);
				} else {
					strEnd = this.text.indexOf((String) segments
							.get(position + 1));
				}

				String piece = "";
				// If the next segment is not found after strStart, piece stays empty and only the
				// emptiness checks below run.
				if (strStart < strEnd) {
					piece = this.text.substring(strStart, strEnd);
				}
				// A piece containing "http:" is not appended, so link text never reaches the view.
				if (!piece.contains("http:")
						&& !textView.getText().toString().contains("正确")
						&& !textView.getText().toString().contains("错误")) {
					textView.append(piece);
				}
			} catch (Exception e) {
			}
		} else {
			// 最后一张图片：追加其后剩余的文字
			String rest = "";
			// Last image: everything after the first occurrence of its segment is appended. In "x
			// IMG tail" with segment "IMG", that is " tail".
			rest = this.text.substring((this.text
					.indexOf((String) segments.get(position)))
					+ ((String) segments.get(position)).length());

			if (!rest.contains("http:")
					&& !textView.getText().toString().contains("正确")
					&& !textView.getText().toString().contains("错误")) {
				textView.append(rest);
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
