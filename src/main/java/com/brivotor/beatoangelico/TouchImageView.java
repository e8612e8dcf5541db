package com.brivotor.beatoangelico;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable image: zoom 1 shows the whole image, a pinch zooms up to MAX_ZOOM and a drag pans,
 * always within the image. The scroll position is the image point at the view's centre, as
 * fractions of the image's width and height (0.5, 0.5 when centred).
 */
public class TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		/** Runs after each pan or zoom of a gesture. */
		void onMove();
	}

	static final float MAX_ZOOM = 3f;

	private float zoom = 1f;
	private final PointF center = new PointF(0.5f, 0.5f);
	private PointF last;
	private final ScaleGestureDetector scaleDetector;
	private OnTouchImageViewListener touchImageViewListener;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomAround(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		touchImageViewListener = listener;
	}

	public float getCurrentZoom() {
		return zoom;
	}

	/** Sets the zoom with the image centred. */
	public void setZoom(float scale) {
		zoom = scale;
		center.set(0.5f, 0.5f);
		updateMatrix();
	}

	public PointF getScrollPosition() {
		return new PointF(center.x, center.y);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	/** Called after a listener set with setOnTouchListener, when that one returns false. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && last != null && !scaleDetector.isInProgress()) {
			float scale = displayScale();
			if (scale > 0) {
				shiftCenter(last.x - event.getX(), last.y - event.getY(), scale);
				moved();
			}
		}
		// A drag goes on from the last point of a single finger; a second finger or a lift ends it.
		boolean dragging = event.getPointerCount() == 1
				&& (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
		last = dragging ? new PointF(event.getX(), event.getY()) : null;
		return true;
	}

	/** Zooms to newZoom, within 1 and MAX_ZOOM, keeping the image point under the focus in place. */
	private void zoomAround(float newZoom, float focusX, float focusY) {
		float oldScale = displayScale();
		if (oldScale <= 0) {
			return;
		}
		zoom = Math.max(1f, Math.min(MAX_ZOOM, newZoom));
		float fromCenterX = focusX - getWidth() / 2f, fromCenterY = focusY - getHeight() / 2f;
		shiftCenter(fromCenterX, fromCenterY, oldScale);
		shiftCenter(-fromCenterX, -fromCenterY, displayScale());
		moved();
	}

	/** Moves the centre point by a distance in view pixels, shown at the given scale. */
	private void shiftCenter(float viewDx, float viewDy, float scale) {
		Drawable d = getDrawable();
		center.offset(viewDx / (d.getIntrinsicWidth() * scale), viewDy / (d.getIntrinsicHeight() * scale));
	}

	private void moved() {
		updateMatrix();
		if (touchImageViewListener != null) {
			touchImageViewListener.onMove();
		}
	}

	/** View pixels per image pixel at the current zoom; 0 while there is no image or no size. */
	private float displayScale() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0
				|| getHeight() == 0) {
			return 0;
		}
		return zoom * Math.min(getWidth() / (float) d.getIntrinsicWidth(),
				getHeight() / (float) d.getIntrinsicHeight());
	}

	/** Keeps the view inside the image, then shows the image with the centre point in the middle. */
	private void updateMatrix() {
		float scale = displayScale();
		if (scale <= 0) {
			return;
		}
		Drawable d = getDrawable();
		float shownWidth = d.getIntrinsicWidth() * scale;
		float shownHeight = d.getIntrinsicHeight() * scale;
		center.set(clamp(center.x, getWidth() / (2 * shownWidth)), clamp(center.y, getHeight() / (2 * shownHeight)));
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(getWidth() / 2f - center.x * shownWidth, getHeight() / 2f - center.y * shownHeight);
		setImageMatrix(matrix);
	}

	/**
	 * Keeps a centre whose half view extent is halfView (a fraction of the shown image) inside the
	 * image; an image no larger than the view stays centred.
	 */
	private static float clamp(float value, float halfView) {
		if (halfView >= 0.5f) {
			return 0.5f;
		}
		return Math.max(halfView, Math.min(1 - halfView, value));
	}
}
