/*
 * Checks the home screen: which activity the launcher starts, the language it stores on first
 * launch, every label and icon in both languages, the language dialog before and after the
 * activity is recreated, and the text shown for a key with no entry. The language is read from the
 * "pref" preferences under "lang", where "it" means Italian and "default" English, and the
 * pickLanguage helper opens the dialog and presses one of its buttons.
 */
package com.brivotor.beatoangelico;

import static com.brivotor.beatoangelico.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@SuppressWarnings("unchecked")
	@Test
	public void launcherStartsItalianHome() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The activity is found through the launcher intent, as a device would find it, instead of
		// by naming a class; exactly one activity may answer it.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
		assertEquals(1, found.size());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		// Set before the activity starts, as Screens.home does for the other tests.
		LocalizableObject.reload = true;
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

		// With nothing stored yet, the first launch writes "it".
		assertEquals("it", context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", null));
		assertEquals("Mappa interattiva", text(home, R.id.label_1));
		assertEquals("Audioguida", text(home, R.id.label_2));
		assertEquals("Beato Angelico", text(home, R.id.label_3));
		assertEquals("L'opera", text(home, R.id.label_4));
		assertEquals("Beato Angelico", text(home, R.id.author));
		assertEquals("Compianto sul Cristo morto", text(home, R.id.titleMain));
		assertTrue(shows(home, R.id.langBtn, R.drawable.ita));
		assertTrue(shows(home, R.id.btn_1, R.drawable.icona_mappa));
		// The list holds only this launch's view because each test gets a new application, whose
		// tracker is made on first use.
		assertEquals(List.of("Home"), screenViews());
	}

	@Test
	public void languageDialogSwitchesEveryLabel() {
		MainActivity home = home("it");
		// The negative button picks English, stored as "default", and every label and the flag
		// image change on the open screen without restarting it.
		pickLanguage(home, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("default", home.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", null));
		assertEquals("Interactive map", text(home, R.id.label_1));
		assertEquals("Audio guide", text(home, R.id.label_2));
		assertEquals("Fra Angelico", text(home, R.id.label_3));
		assertEquals("The work", text(home, R.id.label_4));
		assertEquals("Fra Angelico", text(home, R.id.author));
		assertEquals("Lamentation over the Dead Christ", text(home, R.id.titleMain));
		assertTrue(shows(home, R.id.langBtn, R.drawable.eng));

		// The positive button goes back to Italian.
		pickLanguage(home, DialogInterface.BUTTON_POSITIVE);
		assertEquals("it", home.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", null));
		assertEquals("Mappa interattiva", text(home, R.id.label_1));
		assertEquals("Compianto sul Cristo morto", text(home, R.id.titleMain));
		assertTrue(shows(home, R.id.langBtn, R.drawable.ita));
	}

	@Test
	public void languageDialogStillWorksAfterRotation() {
		home("it");
		// The same home screen as home("it"), built through a controller so that recreate can
		// stand in for a rotation.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		click(screen.get(), R.id.langBtn);
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity rotated = screen.get();
		// The dialog comes back as a fragment under the tag "dialog"; its negative button must
		// still change the labels of the new activity.
		DialogFragment restored = (DialogFragment) rotated.getFragmentManager().findFragmentByTag("dialog");
		((AlertDialog) restored.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Interactive map", text(rotated, R.id.label_1));
	}

	/**
	 * Opens the dialog from the flag button, presses the given button on the latest dialog, then
	 * idles the main looper so work posted by the choice runs before the caller asserts.
	 */
	private static void pickLanguage(MainActivity home, int button) {
		click(home, R.id.langBtn);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void missingKeyShowsTheKeyItself() {
		MainActivity home = home("default");
		// A known key yields its English text; an unknown key comes back unchanged.
		assertEquals("Start", LocalizableObject.GetLocalizedStringForKey("start", home));
		assertEquals("noSuchKey", LocalizableObject.GetLocalizedStringForKey("noSuchKey", home));
	}
}
