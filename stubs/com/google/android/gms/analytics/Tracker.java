/*
 * Stand-in for Google Analytics' Tracker: each hit it is sent is kept in memory with the screen
 * name set at that time, so that a test can read which screens were viewed. Nothing is collected
 * or sent to a network.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
	private String screenName;

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		hit.put("&cd", screenName);
		hits.add(hit);
	}

	/** The screen name of each screen view sent so far, oldest first. */
	public List<String> getScreenViews() {
		List<String> screens = new ArrayList<String>();
		for (Map<String, String> hit : hits) {
			if ("screenview".equals(hit.get("&t"))) {
				screens.add(hit.get("&cd"));
			}
		}
		return screens;
	}
}
