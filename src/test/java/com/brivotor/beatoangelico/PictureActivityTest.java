/*
 * Follows the painting screens: the intro page, the painting with its two hotspot sets, the detail
 * pages the hotspots open, the technique overlay, and how hotspots follow a drag on the zoomed
 * image. The painting helper reaches the painting through home and the intro's start button, as a
 * user would.
 */
package com.brivotor.beatoangelico;

import static com.brivotor.beatoangelico.Screens.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

	/**
	 * Home screen in the given language, then the intro's start button.
	 */
	private static PictureActivity painting(String lang) {
		PictureIntroAxtivity intro = open(home(lang), R.id.btn_1, PictureIntroAxtivity.class);
		return open(intro, R.id.pictureIntroStartBtn, PictureActivity.class);
	}

	@Test
	public void introOpensThePaintingAndHomeClosesIt() {
		PictureIntroAxtivity intro = open(home("default"), R.id.btn_1, PictureIntroAxtivity.class);
		assertEquals("Interactive map", text(intro, R.id.pictureIntroTitle));
		assertEquals("Start", text(intro, R.id.pictureIntroStartBtn));
		assertEquals("file:///android_asset/HTML_heritage/eng_mappa_interattiva.html", lastUrl(intro, R.id.pictureIntroWeb));

		PictureActivity picture = open(intro, R.id.pictureIntroStartBtn, PictureActivity.class);
		assertEquals("The figures", text(picture, R.id.pic_figureLabel));
		assertEquals("The technique", text(picture, R.id.pic_technicLabel));
		assertEquals("HOME", text(picture, R.id.pic_homeBtn));
		// Each of the three screens sends one view, in the order they were opened.
		assertEquals(List.of("Home", "PictureIntro", "Picture"), screenViews());
		click(picture, R.id.pic_homeBtn);
		// The home button finishes the painting screen rather than starting another activity.
		assertTrue(picture.isFinishing());
	}

	@Test
	public void hotspotSetsToggleAndHideEachOther() {
		PictureActivity picture = painting("it");
		View parent = picture.findViewById(R.id.pic_figureLayout);
		// Hotspot positions are fractions of this layout's size, so it must already be laid out.
		assertTrue(parent.getWidth() > 0);

		click(picture, R.id.pic_figureBtn);
		assertEquals(View.VISIBLE, visibility(picture, R.id.pic_figureLayout));
		assertEquals(View.INVISIBLE, visibility(picture, R.id.pic_technicLayout));
		// Figure hotspot 9 sits at 0.88 of the width and 0.4 of the height; with a width of 500,
		// for example, x would be 440.
		assertEquals((float) (parent.getWidth() * 0.88), picture.findViewById(R.id.figureBtn_9).getX(), 0.01f);
		assertEquals((float) (parent.getHeight() * 0.4), picture.findViewById(R.id.figureBtn_9).getY(), 0.01f);
		// Nine figure hotspots are active.
		assertEquals(9, picture.activeBtnList.size());

		// Choosing techniques hides the figures and swaps the active list for five technique
		// hotspots.
		click(picture, R.id.pic_techicBtn);
		assertEquals(View.VISIBLE, visibility(picture, R.id.pic_technicLayout));
		assertEquals(View.INVISIBLE, visibility(picture, R.id.pic_figureLayout));
		assertEquals((float) (parent.getWidth() * 0.55), picture.findViewById(R.id.technicBtn_3).getX(), 0.01f);
		assertEquals(5, picture.activeBtnList.size());

		// Tapping the open set's own button again hides it and leaves no hotspot active; two taps
		// on the figure button show, then hide, the figures.
		click(picture, R.id.pic_techicBtn);
		assertEquals(View.INVISIBLE, visibility(picture, R.id.pic_technicLayout));
		assertTrue(picture.activeBtnList.isEmpty());
		click(picture, R.id.pic_figureBtn);
		click(picture, R.id.pic_figureBtn);
		assertEquals(View.INVISIBLE, visibility(picture, R.id.pic_figureLayout));
	}

	@Test
	public void figureHotspotOpensItsPage() {
		PictureActivity picture = painting("it");
		click(picture, R.id.pic_figureBtn);
		// Figure hotspot 4 opens the detail page whose file name ends in "cristo", in Italian.
		PictureDetailActivity detail = open(picture, R.id.figureBtn_4, PictureDetailActivity.class);
		assertEquals("file:///android_asset/HTML_heritage/ita_map_cristo.html", lastUrl(detail, R.id.pictureDetailWebView));
		assertEquals("PictureDetail", screenViews().get(screenViews().size() - 1));
	}

	@Test
	public void techniqueOverlayOpensItsPageOrCloses() {
		PictureActivity picture = painting("default");
		click(picture, R.id.pic_techicBtn);
		// Technique hotspot 2 shows the zoom overlay with its own image and an English close
		// button, which hides the overlay.
		click(picture, R.id.technicBtn_2);
		assertEquals(View.VISIBLE, visibility(picture, R.id.zoomLayout));
		assertTrue(shows(picture, R.id.technicZoomView, R.drawable.luce));
		assertEquals("CLOSE", text(picture, R.id.techCloseBtn));
		click(picture, R.id.techCloseBtn);
		assertEquals(View.INVISIBLE, visibility(picture, R.id.zoomLayout));

		click(picture, R.id.technicBtn_5);
		assertTrue(shows(picture, R.id.technicZoomView, R.drawable.gerusalemme));
		// The info button opens the technique's page and also hides the overlay.
		PictureDetailActivity detail = open(picture, R.id.techInfoBtn, PictureDetailActivity.class);
		assertEquals("file:///android_asset/HTML_heritage/eng_stile_croce.html", lastUrl(detail, R.id.pictureDetailWebView));
		assertEquals(View.INVISIBLE, visibility(picture, R.id.zoomLayout));
	}

	@Test
	public void dragOnTheZoomedPaintingMovesTheHotspots() {
		PictureActivity picture = painting("it");
		click(picture, R.id.pic_figureBtn);
		View hotspot = picture.findViewById(R.id.figureBtn_1);
		float x0 = hotspot.getX(), y0 = hotspot.getY();
		TouchImageView image = (TouchImageView) picture.findViewById(R.id.touchView);
		int w = image.getWidth(), h = image.getHeight();

		// setZoom recentres the image, so the drag below is the only pan.
		image.setZoom(2);
		// A 40 px drag to the left: TouchImageView divides it by the shown width 2w, giving the
		// centre shift 40 / (2w) asserted below.
		drag(image, 200, 100, 160, 100);
		// The image fills the view's width: the hotspot keeps to its point of the image, zoomed
		// about the centre and moved with the finger.
		assertEquals(0.5f + 40f / (2 * w), image.getScrollPosition().x, 0.001f);
		assertEquals(w / 2 + (x0 - w / 2) * 2 - 40, hotspot.getX(), 0.01f);
		assertEquals(h / 2 + (y0 - h / 2) * 2, hotspot.getY(), 0.01f);
	}
}
