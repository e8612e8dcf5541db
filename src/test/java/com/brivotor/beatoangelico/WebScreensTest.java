/*
 * Checks the screens that show bundled HTML pages: a section menu opened from home, the detail
 * page one of its entries opens, and the contacts page behind the info button. Each detail page is
 * expected to carry the icon, title and subtitle of the entry that opened it and to load the page
 * file whose name starts with the language prefix.
 */
package com.brivotor.beatoangelico;

import static com.brivotor.beatoangelico.Screens.*;
import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	@Test
	public void beatoMenuOpensItsPages() {
		MainActivity home = home("it");
		// Home button 3 opens the menu with its section icon, title and three upper-case entries
		// in Italian.
		WebMenuActivity menu = open(home, R.id.btn_3, WebMenuActivity.class);
		assertTrue(shows(menu, R.id.sectionIcon, R.drawable.icona_beato));
		assertEquals("Beato Angelico", text(menu, R.id.menuTitle));
		assertEquals("LA VITA", text(menu, R.id.menuBtn_1));
		assertEquals("LE OPERE", text(menu, R.id.menuBtn_2));
		assertEquals("FIRENZE E IL CONVENTO", text(menu, R.id.menuBtn_3));

		// The detail screen repeats the menu's icon and title, uses the chosen entry as subtitle,
		// and shows the small title while hiding the big one.
		WebDetailActivity detail = open(menu, R.id.menuBtn_2, WebDetailActivity.class);
		assertTrue(shows(detail, R.id.detailSectionIcon, R.drawable.icona_beato));
		assertEquals("Beato Angelico", text(detail, R.id.webDetailTitle));
		assertEquals("LE OPERE", text(detail, R.id.webDetailSubtitle));
		assertEquals(View.VISIBLE, visibility(detail, R.id.webDetailTitle));
		assertEquals(View.INVISIBLE, visibility(detail, R.id.webDetailTitleBig));
		// Italian selects the page whose name starts with "ita_".
		assertEquals("file:///android_asset/HTML_heritage/ita_le_opere.html", lastUrl(detail, R.id.detailWebView));
		assertEquals("WebDetail", screenViews().get(screenViews().size() - 1));
	}

	@Test
	public void workMenuOpensItsPagesInEnglish() {
		// Home button 4 opens the other section's menu, here in English.
		WebMenuActivity menu = open(home("default"), R.id.btn_4, WebMenuActivity.class);
		assertTrue(shows(menu, R.id.sectionIcon, R.drawable.icona_opera));
		assertEquals("The work", text(menu, R.id.menuTitle));
		assertEquals("IDENTITY CARD", text(menu, R.id.menuBtn_1));
		assertEquals("DESCRIPTION", text(menu, R.id.menuBtn_2));
		assertEquals("HISTORY", text(menu, R.id.menuBtn_3));

		WebDetailActivity detail = open(menu, R.id.menuBtn_3, WebDetailActivity.class);
		assertTrue(shows(detail, R.id.detailSectionIcon, R.drawable.icona_opera));
		assertEquals("The work", text(detail, R.id.webDetailTitle));
		assertEquals("HISTORY", text(detail, R.id.webDetailSubtitle));
		// English selects the page whose name starts with "eng_".
		assertEquals("file:///android_asset/HTML_heritage/eng_cenni_storici.html", lastUrl(detail, R.id.detailWebView));
	}

	@Test
	public void infoButtonOpensContactsWithTheBigTitleAlone() {
		// The info button opens the same detail screen straight from home, showing only the big
		// title and hiding both the small title and the subtitle.
		WebDetailActivity info = open(home("it"), R.id.infoBtn, WebDetailActivity.class);
		assertTrue(shows(info, R.id.detailSectionIcon, R.drawable.icona_info_top));
		assertEquals("Contatti", text(info, R.id.webDetailTitleBig));
		assertEquals(View.VISIBLE, visibility(info, R.id.webDetailTitleBig));
		assertEquals(View.INVISIBLE, visibility(info, R.id.webDetailTitle));
		assertEquals(View.INVISIBLE, visibility(info, R.id.webDetailSubtitle));
		assertEquals("file:///android_asset/HTML_heritage/ita_contatti.html", lastUrl(info, R.id.detailWebView));
	}
}
