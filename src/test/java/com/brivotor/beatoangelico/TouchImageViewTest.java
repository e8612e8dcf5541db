/*
 * Tests TouchImageView on its own, without an activity, at a 400 by 300 size, where the painting
 * fills the width at zoom 1. The pinch helper feeds a two-finger gesture whose span goes through
 * given values so the scale detector reports their ratio, and Screens.drag supplies one-finger
 * drags. Scroll positions are checked against values traced through the view's shift and clamp
 * arithmetic.
 */
package com.brivotor.beatoangelico;

import static com.brivotor.beatoangelico.Screens.drag;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

	private TouchImageView image;
	private int moves;

	@Before
	public void showPaintingAtItsOwnSize() {
		// Calling layout directly gives the view its size and triggers onSizeChanged without
		// attaching it to a window.
		image = new TouchImageView(RuntimeEnvironment.getApplication());
		image.setImageResource(R.drawable.quadro);
		image.layout(0, 0, 400, 300);
		// Counts onMove calls so the test can see that a pinch reports its moves.
		image.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
			@Override
			public void onMove() {
				moves++;
			}
		});
	}

	@Test
	public void pinchZoomsAboutItsFocusUpToTheMaximum() {
		// Spans 240 then 360 around x = 100: zoom 1.5, the image point under x = 100 stays there.
		pinch(100, 150, 200, 240, 360);
		assertEquals(1.5f, image.getCurrentZoom(), 0.001f);
		// Focus x = 100 is 100 px left of centre: at zoom 1 the centre moves 100 / 400 left to
		// 0.25, then 100 / 600 back at the shown width 600 of zoom 1.5. Only the result is
		// clamped, and 0.4167 lies above the limit 400 / 1200.
		assertEquals(0.25f + 100f / 600, image.getScrollPosition().x, 0.001f);
		assertEquals(0.5f, image.getScrollPosition().y, 0.001f);
		assertTrue(moves > 0);

		// A span ratio of 5 would give 7.5, which is clamped to MAX_ZOOM.
		pinch(200, 150, 200, 240, 1200);
		assertEquals(TouchImageView.MAX_ZOOM, image.getCurrentZoom(), 0.001f);
	}

	@Test
	public void dragStaysWithinTheImage() {
		// At zoom 1 the image is no larger than the view, so clamp keeps the centre at 0.5 in both
		// directions.
		drag(image, 200, 150, 300, 250);
		assertEquals(0.5f, image.getScrollPosition().x, 0.001f);
		assertEquals(0.5f, image.getScrollPosition().y, 0.001f);

		image.setZoom(2);
		// At zoom 2 the shown width is 800: 300 px moves the centre by 0.375 to 0.875, which clamp
		// lowers to 1 - 400 / 1600 = 0.75.
		drag(image, 300, 150, 0, 150);
		assertEquals(0.75f, image.getScrollPosition().x, 0.001f);
		// setZoom recentres whatever the previous scroll.
		image.setZoom(1);
		assertEquals(0.5f, image.getScrollPosition().x, 0.001f);
	}

	/** Two fingers about (x, y), their span going through the given values. */
	private void pinch(float x, float y, float... spans) {
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x - spans[0] / 2, y));
		// The index of the second finger goes into the action's pointer index bits.
		int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		image.dispatchTouchEvent(event(t, t + 10, pointerDown, x - spans[0] / 2, y, x + spans[0] / 2, y));
		// Each span after the first becomes one move event 20 ms apart, both fingers placed
		// symmetrically about x.
		for (int i = 1; i < spans.length; i++) {
			image.dispatchTouchEvent(event(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, x - spans[i] / 2, y, x + spans[i] / 2, y));
		}
		float last = spans[spans.length - 1];
		int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		// The second finger lifts first, then the first finger ends the gesture.
		image.dispatchTouchEvent(event(t, t + 200, pointerUp, x - last / 2, y, x + last / 2, y));
		image.dispatchTouchEvent(event(t, t + 210, MotionEvent.ACTION_UP, x - last / 2, y));
	}

	/**
	 * Builds an event with one finger per (x, y) pair in xy, ids 0, 1 and so on, from a
	 * touchscreen.
	 */
	private static MotionEvent event(long downTime, long time, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		return MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
