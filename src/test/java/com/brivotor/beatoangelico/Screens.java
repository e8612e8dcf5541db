package com.brivotor.beatoangelico;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Test helpers: follows the app from screen to screen as Android would. */
final class Screens {

	/** Starts the home screen with lang set to the given value ("it", "default"). */
	static MainActivity home(String lang) {
		RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0).edit().putString("lang", lang).commit();
		LocalizableObject.reload = true;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Clicks a view and starts the activity that the click asked for, which must be of class cls. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> cls) {
		from.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/** True when the image view shows the drawable with the given resource id. */
	static boolean shows(Activity activity, int viewId, int drawableId) {
		Drawable shown = ((ImageView) activity.findViewById(viewId)).getDrawable();
		return shown != null && shown.getConstantState().equals(activity.getDrawable(drawableId).getConstantState());
	}

	static String lastUrl(Activity activity, int webViewId) {
		return shadowOf((android.webkit.WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
	}

	static List<String> screenViews() {
		return ((AnalyticsSampleApp) RuntimeEnvironment.getApplication()).getTracker().getScreenViews();
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One finger down at (fromX, fromY), moved to (toX, toY) and lifted. */
	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
