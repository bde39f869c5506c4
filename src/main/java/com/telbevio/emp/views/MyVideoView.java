/*
 * Ignores the video's own size. getDefaultSize with 0 takes the spec's size for AT_MOST and
 * EXACTLY and 0 for UNSPECIFIED, so the view fills its given bounds and the picture may stretch.
 */
package com.telbevio.emp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills whatever size its layout params give it, so the player can be stretched
 * to full screen and back.
 */
public class MyVideoView extends VideoView {
	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
	}
}
