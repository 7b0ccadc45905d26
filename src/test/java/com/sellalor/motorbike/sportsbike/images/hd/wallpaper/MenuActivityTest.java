/*
 * Opens MenuActivity through the landing screen, by clicking its primary button and starting the
 * intent that click produced, then checks the heading, the eight tiles, their links, both ways to
 * close and the menu ad. The arrays are parallel: index i pairs a tile image, its title and line
 * views, the setting holding its title and the setting holding its link.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.installStore;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.launch;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.next;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.prefs;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	private static final int[] IMAGES = { R.id.overland, R.id.paid, R.id.closer, R.id.condition, R.id.resp,
			R.id.again, R.id.mont, R.id.stories };
	private static final int[] TITLES = { R.id.fairy, R.id.guild, R.id.pathik, R.id.theodore, R.id.teamwork,
			R.id.holland, R.id.poles, R.id.trips };
	private static final int[] LINES = { R.id.fountains, R.id.coke, R.id.scheduled, R.id.granted, R.id.websphere,
			R.id.mound, R.id.clapton, R.id.sand };
	private static final String[] TITLE_KEYS = { "anxious", "studying", "slower", "seemed", "adrian",
			"dharmachandra", "criticized", "inventory" };
	private static final String[] LINK_KEYS = { "maggie", "journal", "highlight", "formal", "ekaraj", "danish",
			"incurred", "glenn" };

	/** The menu as the landing screen's primary button opens it once an ad has shown today. */
	private static MenuActivity openMenu() {
		LandingActivity landing = launch().get();
		landing.findViewById(R.id.martha).performClick();
		return next(landing, MenuActivity.class).get();
	}

	@Test
	public void opensWithHeadingTilesAndBlackBackground() {
		MenuActivity menu = openMenu();
		assertEquals(prefs().getString("focused", null), text(menu, R.id.shattesh));
		for (int i = 0; i < TITLES.length; i++) {
			assertEquals(prefs().getString(TITLE_KEYS[i], null), text(menu, TITLES[i]));
			// Every tile line shows the same deborah setting.
			assertEquals(prefs().getString("deborah", null), text(menu, LINES[i]));
		}
		// The cast fails the test unless mainLL's background is a ColorDrawable.
		assertEquals(Color.BLACK, ((ColorDrawable) menu.findViewById(R.id.mainLL).getBackground()).getColor());
	}

	@Test
	public void tilesOpenTheirLinksInTheStoreAppOrOnTheWeb() throws Exception {
		MenuActivity menu = openMenu();
		for (int i = 0; i < IMAGES.length; i++) {
			// With no store app, each tile opens the readings prefix plus its link setting on the
			// web.
			menu.findViewById(IMAGES[i]).performClick();
			assertEquals(prefs().getString("readings", "") + prefs().getString(LINK_KEYS[i], null),
					shadowOf(menu).getNextStartedActivity().getDataString());
		}

		// After installStore adds a market handler, the last tile goes to that component with a
		// market details URI built from glenn.
		ComponentName store = installStore();
		menu.findViewById(R.id.stories).performClick();
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(store, market.getComponent());
		assertEquals("market://details?id=" + prefs().getString("glenn", null), market.getDataString());
	}

	@Test
	public void closeButtonAndExitsClose() {
		MenuActivity menu = openMenu();
		menu.findViewById(R.id.oni).performClick();
		assertTrue(menu.isFinishing());

		menu = openMenu();
		// exits is called directly with a null view, and the screen still finishes.
		menu.exits(null);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void menuAdShowsOnOpen() {
		MenuActivity menu = openMenu();
		// Opening the menu counts one menu show and moves AdManager.placement from landing to
		// menu.
		assertEquals(1, AdManager.getShownCount(menu, "menu"));
		assertEquals("menu", AdManager.placement);
	}
}
