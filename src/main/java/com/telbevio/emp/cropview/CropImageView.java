/*
 * Draws the picture fit-centred and dims everything outside a crop rectangle held in view
 * coordinates, padding included. Touches drag that rectangle's edges, corners or body. checkCrop
 * lazily rebuilds the rectangle as an inset of the picture's on-screen bounds when the drawable
 * changes or onSizeChanged empties it, so onDraw, onTouchEvent and getCroppedImage call it before
 * reading crop. getCroppedImage maps the rectangle back through the inverse image matrix into
 * bitmap pixels.
 */
package com.telbevio.emp.cropview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telbevio.emp.Styleable;

/**
 * Shows a picture with a crop rectangle that is moved by its inside and resized by its edges and
 * corners. getCroppedImage returns the part of the picture inside the rectangle.
 */
public class CropImageView extends ImageView {
	/**
	 * Guideline modes: 1 draws thirds only while a handle is held, 2 draws them always, and any
	 * other value never draws them.
	 */
	private static final int GUIDELINES_ON_TOUCH = 1, GUIDELINES_ON = 2;
	/**
	 * Bit flags combined in handle, so the top-left corner is LEFT | TOP = 3. MOVE is only ever
	 * used alone.
	 */
	private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * An empty rectangle means the next checkCrop must rebuild it.
	 */
	private final RectF crop = new RectF();
	private final int guidelines;
	private final boolean fixAspectRatio;
	/**
	 * Width over height, with each attribute floored at 1, so X 4 and Y 3 give 1.333 and a 0 never
	 * divides.
	 */
	private final float aspectRatio;
	/**
	 * Both the grab distance around an edge and, doubled, the smallest side the rectangle may
	 * shrink to.
	 */
	private final float touchRadius;
	/**
	 * The drawable crop was last built for, compared by identity in checkCrop.
	 */
	private Drawable cropDrawable;
	/**
	 * Current drag flags, 0 when nothing is held.
	 */
	private int handle;
	private float lastX, lastY;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CropImageView);
		guidelines = typedArray.getInteger(Styleable.CropImageView_guidelines, GUIDELINES_ON_TOUCH);
		fixAspectRatio = typedArray.getBoolean(Styleable.CropImageView_fixAspectRatio, false);
		aspectRatio = Math.max(1, typedArray.getInteger(Styleable.CropImageView_aspectRatioX, 1))
				/ (float) Math.max(1, typedArray.getInteger(Styleable.CropImageView_aspectRatioY, 1));
		int imageResource = typedArray.getResourceId(Styleable.CropImageView_imageResource, 0);
		typedArray.recycle();
		// 24 dp in pixels, e.g. 48 px at density 2.
		touchRadius = 24 * getResources().getDisplayMetrics().density;
		setScaleType(ScaleType.FIT_CENTER);
		if (imageResource != 0) {
			setImageResource(imageResource);
		}
	}

	/** The picture inside the crop rectangle, the whole picture before any layout, or null. */
	public Bitmap getCroppedImage() {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		checkCrop();
		RectF area = new RectF(crop);
		// crop includes padding, while the image matrix maps into the content area, so padding is
		// removed before inverting.
		area.offset(-getPaddingLeft(), -getPaddingTop());
		Matrix inverse = new Matrix();
		// An empty area or a matrix that cannot be inverted falls back to the whole bitmap.
		if (area.isEmpty() || !getImageMatrix().invert(inverse)) {
			return bitmap;
		}
		inverse.mapRect(area);
		// Converts drawable units to bitmap pixels when the intrinsic size differs from the pixel
		// size, e.g. a 200 px bitmap with intrinsic width 100 gives sx 2.
		float sx = bitmap.getWidth() / (float) drawable.getIntrinsicWidth();
		float sy = bitmap.getHeight() / (float) drawable.getIntrinsicHeight();
		// The clamps keep at least one pixel inside the bitmap: on a 200-wide bitmap a left that
		// rounds to 200 becomes 199 and right becomes 200, so createBitmap gets width 1.
		int left = clamp(Math.round(area.left * sx), 0, bitmap.getWidth() - 1);
		int top = clamp(Math.round(area.top * sy), 0, bitmap.getHeight() - 1);
		int right = clamp(Math.round(area.right * sx), left + 1, bitmap.getWidth());
		int bottom = clamp(Math.round(area.bottom * sy), top + 1, bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The old rectangle is in stale view coordinates, so emptying it forces checkCrop to
		// rebuild.
		crop.setEmpty();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getDrawable() == null) {
			return;
		}
		checkCrop();
		RectF bounds = imageBounds();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		// Four strips: full-width above and below, then left and right only between crop.top and
		// crop.bottom, so no corner is dimmed twice.
		canvas.drawRect(bounds.left, bounds.top, bounds.right, crop.top, paint);
		canvas.drawRect(bounds.left, crop.bottom, bounds.right, bounds.bottom, paint);
		canvas.drawRect(bounds.left, crop.top, crop.left, crop.bottom, paint);
		canvas.drawRect(crop.right, crop.top, bounds.right, crop.bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		canvas.drawRect(crop, paint);
		if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && handle != 0)) {
			paint.setStrokeWidth(1);
			for (int i = 1; i < 3; i++) {
				// Thirds of the rectangle: left 0 and width 300 put lines at 100 and 200.
				float x = crop.left + crop.width() * i / 3, y = crop.top + crop.height() * i / 3;
				canvas.drawLine(x, crop.top, x, crop.bottom, paint);
				canvas.drawLine(crop.left, y, crop.right, y, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			checkCrop();
			// The bands reach touchRadius past the rectangle, so an edge is picked only near its
			// own span.
			boolean inX = x > crop.left - touchRadius && x < crop.right + touchRadius;
			boolean inY = y > crop.top - touchRadius && y < crop.bottom + touchRadius;
			handle = 0;
			// else-if means left wins over right when both are in reach on a narrow rectangle, and
			// top wins over bottom. One side flag plus one top or bottom flag make a corner.
			if (inY && Math.abs(x - crop.left) < touchRadius) handle |= LEFT;
			else if (inY && Math.abs(x - crop.right) < touchRadius) handle |= RIGHT;
			if (inX && Math.abs(y - crop.top) < touchRadius) handle |= TOP;
			else if (inX && Math.abs(y - crop.bottom) < touchRadius) handle |= BOTTOM;
			// The body is dragged only when no edge is near.
			if (handle == 0 && crop.contains(x, y)) handle = MOVE;
			if (handle == 0) {
				// A down outside every handle is refused, so the gesture goes elsewhere and no
				// later events arrive.
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas run from the previous event, not the down point, so each move adds a step.
			moveHandle(x - lastX, y - lastY);
			break;
		default:
			// Up and cancel end the drag, which also hides the touch-only guidelines.
			handle = 0;
			break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	private void moveHandle(float dx, float dy) {
		RectF bounds = imageBounds();
		if (handle == MOVE) {
			// The offset is clamped to the picture: with crop.left 10, bounds.left 0 and dx -30,
			// it moves by -10.
			crop.offset(clamp(dx, bounds.left - crop.left, bounds.right - crop.right),
					clamp(dy, bounds.top - crop.top, bounds.bottom - crop.bottom));
			return;
		}
		RectF old = new RectF(crop);
		// Keeps opposite edges at least two grab radii apart, so each stays grabbable on its own.
		float min = touchRadius * 2;
		// Each edge stays between the picture bound and the opposite edge less min.
		if ((handle & LEFT) != 0) crop.left = clamp(crop.left + dx, bounds.left, crop.right - min);
		if ((handle & RIGHT) != 0) crop.right = clamp(crop.right + dx, crop.left + min, bounds.right);
		if ((handle & TOP) != 0) crop.top = clamp(crop.top + dy, bounds.top, crop.bottom - min);
		if ((handle & BOTTOM) != 0) crop.bottom = clamp(crop.bottom + dy, crop.top + min, bounds.bottom);
		if (fixAspectRatio) {
			// The width leads when a side edge or a corner moves; the height follows.
			if ((handle & (LEFT | RIGHT)) != 0) {
				// With ratio 1.5 and width 150 the height becomes 100. A top corner moves the top,
				// so the opposite edge stays put.
				float height = crop.width() / aspectRatio;
				if ((handle & TOP) != 0) crop.top = crop.bottom - height;
				else crop.bottom = crop.top + height;
			} else {
				// A lone top or bottom edge sets the width from the height, keeping the left edge
				// fixed.
				crop.right = crop.left + crop.height() * aspectRatio;
			}
			// If the adjusted rectangle pokes outside the picture, the whole step is undone, so
			// the drag stalls at the border.
			if (!bounds.contains(crop)) {
				crop.set(old);
			}
		}
	}

	/** A new picture or a new size starts a new crop rectangle. */
	private void checkCrop() {
		if (getDrawable() == cropDrawable && !crop.isEmpty()) {
			return;
		}
		cropDrawable = getDrawable();
		RectF bounds = imageBounds();
		crop.set(bounds);
		// A 10% inset per side: 500x400 bounds give a 400x320 rectangle.
		crop.inset(bounds.width() / 10, bounds.height() / 10);
		if (fixAspectRatio && !crop.isEmpty()) {
			// 400x320 with ratio 1 gives 1.25 > 1, so each side loses (400-320)/2 = 40, giving
			// 320x320.
			if (crop.width() / crop.height() > aspectRatio) {
				crop.inset((crop.width() - crop.height() * aspectRatio) / 2, 0);
			} else {
				crop.inset(0, (crop.height() - crop.width() / aspectRatio) / 2);
			}
		}
	}

	private RectF imageBounds() {
		Drawable drawable = getDrawable();
		// The intrinsic rectangle through the image matrix, plus padding, is where the picture
		// sits on screen. The caller must have a drawable set.
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getImageMatrix().mapRect(rect);
		rect.offset(getPaddingLeft(), getPaddingTop());
		return rect;
	}

	private static int clamp(int v, int min, int max) {
		return Math.max(min, Math.min(v, max));
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(v, max));
	}
}
