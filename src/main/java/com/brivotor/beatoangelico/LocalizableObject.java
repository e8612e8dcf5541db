/*
 * Loads UI strings from a per-language JSON asset and caches the parsed object in static state
 * shared by every caller. The reload flag, set after a language change, makes the next lookup
 * reread the file for the newly stored language. It also builds Lato typefaces and gives the file
 * prefix that picks localized HTML pages.
 */
package com.brivotor.beatoangelico;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalizableObject {

	static JSONObject jObject;
	static boolean reload;

	public static String GetLocalizedStringForKey(String key, Activity ctx) {
		String json = null;

		SharedPreferences sharedPref = ctx.getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		String lanSettings = sharedPref.getString("lang", "it");

		// Rereads only when nothing is cached or reload is set; the stored value names the file,
		// e.g. "default" reads loc_default.json.
		if (jObject == null || reload) {

			try {
				InputStream is = ctx.getAssets().open(
						"loc_" + lanSettings + ".json");
				int size = is.available();

				byte[] buffer = new byte[size];

				// The buffer is sized from available() and filled by a single read call.
				is.read(buffer);

				is.close();

				json = new String(buffer, "UTF-8");

			} catch (IOException ex) {
				ex.printStackTrace();
				// On a read failure the key itself is shown and reload stays set, so the next
				// lookup tries the file again.
				return key;
			}
			reload = false;

			try {
				jObject = new JSONObject(json);

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		try {

			// A key missing from the file throws JSONException, which is caught, and the key
			// itself is returned unchanged.
			key = jObject.getString(key);

		} catch (JSONException e) {

			e.printStackTrace();

		}

		return key;
	}

	/**
	 * Each call loads a new Typeface from the asset; none are cached.
	 */
	public static Typeface fontRegular(Activity ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "Lato-Regular.ttf");
	}

	public static Typeface fontLight(Activity ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "Lato-Light.ttf");
	}
	
	public static Typeface fontBold(Activity ctx) {
		return Typeface.createFromAsset(ctx.getAssets(), "Lato-Bold.ttf");
	}

	public static String getLangForHtml(Activity ctx) {
		SharedPreferences sharedPref = ctx.getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		String lanSettings = sharedPref.getString("lang", "it");
		if (lanSettings.equals("default")) {
			return "eng_";
		} else {
			return "ita_";
		}
	}
}
