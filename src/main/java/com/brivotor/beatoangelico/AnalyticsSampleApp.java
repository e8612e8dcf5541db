package com.brivotor.beatoangelico;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one analytics tracker that every screen sends its views to.
 */
public class AnalyticsSampleApp extends Application {

	// Placeholder property id: no analytics property is configured for this build.
	private static final String TRACKING_ID = "UA-00000000-0";

	private Tracker mTracker;

	/** The shared tracker, made on first use. */
	public synchronized Tracker getTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
		}
		return mTracker;
	}
}
