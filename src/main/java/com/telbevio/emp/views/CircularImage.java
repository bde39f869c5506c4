/*
 * Clips all drawing, background included, to the largest circle centred in the view, then strokes
 * an optional ring on top outside the clip. Border width and colour come from XML attributes and
 * default to no ring and white.
 */
package com.telbevio.emp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telbevio.emp.Styleable;

/**
 * An ImageView drawn inside a circle, background included, with an optional ring around it.
 */
public class CircularImage extends ImageView {
	private final Path circle = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int borderWidth;

	public CircularImage(Context context) {
		this(context, null);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.circle_imageview);
		borderWidth = typedArray.getDimensionPixelSize(Styleable.circle_imageview_border_width, 0);
		borderPaint.setColor(typedArray.getColor(Styleable.circle_imageview_border_color, Color.WHITE));
		typedArray.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	public void draw(Canvas canvas) {
		// The radius fits the shorter side: a 100x80 view gives 40.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		circle.reset();
		circle.addCircle(cx, cy, r, Path.Direction.CW);
		// save and restore confine the clip to the image, so the ring drawn after is not clipped.
		canvas.save();
		canvas.clipPath(circle);
		super.draw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// Inset by half the stroke so the ring stays inside the view: radius 40 and width 4
			// centre the stroke at 38, covering 36 to 40.
			canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
		}
	}
}
