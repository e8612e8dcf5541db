/*
 * Drives the audio guide screen under Robolectric, reaching it from a home screen started with a
 * chosen language, and checks its title, track, page, play button, progress bar, painting overlay
 * and the player's fate across pause, stop, restart and destroy. The @Before step registers each
 * bundled track with the shadow player so that the screen's MediaPlayer has a known length. Every
 * test goes through the Screens helpers, which idle the main looper after each click so posted
 * work has run before anything is asserted.
 */
package com.brivotor.beatoangelico;

import static com.brivotor.beatoangelico.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class AudioguideActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** The device's part: the player knows each bundled track and its length. */
	@Before
	public void registerTracks() {
		// The second MediaInfo argument is the preparation delay; 0 lets preparation finish at
		// once. The Italian track's 1000 ms length is what the progress bar test divides by.
		ShadowMediaPlayer.addMediaInfo(track(R.raw.audioguida_ita), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(track(R.raw.audioguida_eng), new ShadowMediaPlayer.MediaInfo(1500, 0));
	}

	/** MediaPlayer.create(context, id) plays the track from this address. */
	private DataSource track(int id) {
		// The key has to match the address that MediaPlayer.create builds from the resource id; a
		// different string would leave the registered length unused for that track.
		return DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id);
	}

	@Test
	public void eachLanguagePlaysItsOwnTrackAndPage() {
		// Language "it" must select the Italian title, the Italian raw track and the page whose
		// name starts with "ita_".
		AudioguideActivity italian = open(home("it"), R.id.btn_2, AudioguideActivity.class);
		assertEquals("Audioguida", text(italian, R.id.audioTitle));
		assertEquals(R.raw.audioguida_ita, shadowOf(italian.mPlayer).getSourceResId());
		assertEquals("file:///android_asset/HTML_heritage/ita_audioguida.html", lastUrl(italian, R.id.audioWebView));
		// The last screen view is the one this screen sent on opening, after the home screen's
		// own.
		assertEquals("Audioguide", screenViews().get(screenViews().size() - 1));

		// A fresh home screen with "default" takes the English side for title, track and page
		// alike.
		AudioguideActivity english = open(home("default"), R.id.btn_2, AudioguideActivity.class);
		assertEquals("Audio guide", text(english, R.id.audioTitle));
		assertEquals(R.raw.audioguida_eng, shadowOf(english.mPlayer).getSourceResId());
		assertEquals("file:///android_asset/HTML_heritage/eng_audioguida.html", lastUrl(english, R.id.audioWebView));
	}

	@Test
	public void playPausesAndTheBarFollowsPlayback() throws InterruptedException {
		AudioguideActivity audio = open(home("it"), R.id.btn_2, AudioguideActivity.class);
		// The button starts on the play image and switches to the pause image once playback has
		// begun.
		assertTrue(shows(audio, R.id.audioPlayBtn, R.drawable.player_play));
		click(audio, R.id.audioPlayBtn);
		assertTrue(audio.mPlayer.isPlaying());
		assertTrue(shows(audio, R.id.audioPlayBtn, R.drawable.player_pause));

		// 400 ms into the 1000 ms track: the timer's next tick sets the bar to 400 * 300 / 1000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// The bar's width is set by a java.util.Timer that runs on its own thread, so the loop
		// sleeps real time and idles the main looper between sleeps, letting any work the timer
		// hands there run. It gives up after 5 s, and the assertion below then reports the width
		// it last saw.
		View bar = audio.findViewById(R.id.progressImage);
		long deadline = System.currentTimeMillis() + 5000;
		while (bar.getLayoutParams().width != 120 && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(120, bar.getLayoutParams().width);

		// A second click on the same button pauses rather than stops, and the image goes back to
		// play.
		click(audio, R.id.audioPlayBtn);
		assertFalse(audio.mPlayer.isPlaying());
		assertTrue(shows(audio, R.id.audioPlayBtn, R.drawable.player_play));
	}

	@Test
	public void pageLinkOpensThePaintingOverlay() {
		AudioguideActivity audio = open(home("it"), R.id.btn_2, AudioguideActivity.class);
		WebView page = (WebView) audio.findViewById(R.id.audioWebView);
		WebViewClient client = shadowOf(page).getWebViewClient();
		// The overlay starts hidden.
		assertEquals(View.INVISIBLE, visibility(audio, R.id.layoutPictureAudio));
		// A link the client does not take returns false, so the WebView loads it itself and the
		// overlay stays hidden.
		assertFalse(client.shouldOverrideUrlLoading(page, "http://example.org/"));
		assertEquals(View.INVISIBLE, visibility(audio, R.id.layoutPictureAudio));
		// The painting link returns true: the client takes it and shows the overlay with the
		// painting image in the zoomable view.
		assertTrue(client.shouldOverrideUrlLoading(page, "http://link_quadro/"));
		assertEquals(View.VISIBLE, visibility(audio, R.id.layoutPictureAudio));
		assertTrue(shows(audio, R.id.viewTouch, R.drawable.quadro));
		assertEquals("Chiudi", text(audio, R.id.audioPictureCloseBtn));
		// The close button hides the overlay again.
		click(audio, R.id.audioPictureCloseBtn);
		assertEquals(View.INVISIBLE, visibility(audio, R.id.layoutPictureAudio));
	}

	@Test
	public void leavingTheScreenPausesPlaybackAndDestroyFreesIt() {
		home("it");
		// Built through a controller, rather than Screens.open, so the test can step the lifecycle
		// itself.
		ActivityController<AudioguideActivity> screen = Robolectric.buildActivity(AudioguideActivity.class).setup();
		MediaPlayer player = screen.get().mPlayer;
		// As on a device, a call that the player's state forbids puts it in its error state.
		shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		click(screen.get(), R.id.audioPlayBtn);
		assertTrue(player.isPlaying());
		// Leaving the screen pauses playback and resets the button to the play image.
		screen.pause().stop();
		assertFalse(player.isPlaying());
		assertTrue(shows(screen.get(), R.id.audioPlayBtn, R.drawable.player_play));

		// Coming back, the same player object plays again, so stopping the screen did not release
		// it.
		screen.restart().start().resume();
		click(screen.get(), R.id.audioPlayBtn);
		assertTrue(player.isPlaying());

		// The timer is kept before destroy because the test must reach it afterwards.
		// Timer.schedule throws IllegalStateException once the timer has been cancelled, and state
		// END means the player was released.
		Timer timer = screen.get().barTimer;
		screen.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {}
		}, 0));
	}
}
