/*
 * Exercises LandingActivity's buttons and return paths under Robolectric, each test starting from
 * Screens.launch with fresh AdManager state and only the settings it names. Assertions compare the
 * screen's texts with values found in the settings after launch, and read the bros marker, the
 * daily ad counters and the intents the activity started. keptAfterReturn lets one test walk each
 * bros marker through a pause and resume.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.installStore;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.launch;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.prefs;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

	@Test
	public void opensWithTheShippedTextsAndTheRatingPromptWhenNoAdShows() {
		LandingActivity shown = launch().get();
		assertEquals("Rate & More", text(shown, R.id.martha));
		assertEquals("Exit", text(shown, R.id.promised));
		assertEquals(prefs().getString("reggae", null), text(shown, R.id.neck));
		assertEquals(prefs().getString("mckenzie", null), text(shown, R.id.soda));
		assertEquals(prefs().getString("trainees", null), text(shown, R.id.remedies));
		assertEquals(View.GONE, shown.findViewById(R.id.exploded).getVisibility());

		// Setting exhibited to false swaps the remedies text for the tejeshwar value and makes the
		// exploded view visible.
		LandingActivity rating = launch("exhibited", false).get();
		assertEquals(prefs().getString("tejeshwar", null), text(rating, R.id.remedies));
		assertEquals(View.VISIBLE, rating.findViewById(R.id.exploded).getVisibility());
	}

	@Test
	public void landingAdShowsAndTheExitAdIsPreloaded() {
		LandingActivity activity = launch().get();
		assertEquals(1, AdManager.getShownCount(activity, "landing"));
		assertEquals(1, AdManager.getShownCount(activity, "total"));
		assertEquals("landing", AdManager.placement);
		assertEquals("exit", AdManager.loadPlacement);
		assertTrue(AdManager.isAdReady(activity));

		// A saved papers value of 1 keeps the landing ad from showing.
		activity = launch("papers", 1L).get();
		assertEquals(0, AdManager.getShownCount(activity, "landing"));
	}

	@Test
	public void rateOpensTheStoreAppOrTheWebPageAndCountsPapers() throws Exception {
		// Here martha acts as the rating button: with no store app it opens the readings prefix
		// plus the package name on the web and raises papers to 1.
		LandingActivity activity = launch("exhibited", false).get();
		activity.findViewById(R.id.martha).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(prefs().getString("readings", "") + activity.getPackageName(), web.getDataString());
		assertEquals(1, prefs().getLong("papers", 0));

		// Once installStore adds a market handler, the same click goes to that component with a
		// market details URI.
		ComponentName store = installStore();
		activity = launch("exhibited", false).get();
		activity.findViewById(R.id.martha).performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(store, market.getComponent());
		assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
	}

	@Test
	public void primaryOpensThePublisherLinkOrTheMenu() {
		LandingActivity activity = launch().get();
		activity.findViewById(R.id.martha).performClick();
		assertEquals(MenuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Each case is a composites value, a shaved count and whether the publisher search opens;
		// with papers 1, link opens it, alternate opens it only at shaved 0, and the menu opens
		// otherwise.
		for (Object[] linkCase : new Object[][] { { "link", 0L, true }, { "alternate", 0L, true }, { "alternate", 1L, false } }) {
			activity = launch("papers", 1L, "shaved", linkCase[1], "colleen", "{composites:" + linkCase[0] + "}").get();
			activity.findViewById(R.id.martha).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if ((Boolean) linkCase[2]) {
				assertEquals("market://search?q=pub:Sellalor", started.getDataString());
				assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
				assertEquals("link", prefs().getString("bros", ""));
			} else {
				assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
			}
		}
	}

	@Test
	public void secondaryShowsTheExitAdThroughTheTimedMessageOrCloses() {
		LandingActivity activity = launch().get();
		// With the exit ad ready, the secondary click starts TimedMessageActivity for result 1001
		// with beds 2000, counts the exit show and keeps the screen open.
		activity.findViewById(R.id.promised).performClick();
		ShadowActivity.IntentForResult timed = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TimedMessageActivity.class.getName(), timed.intent.getComponent().getClassName());
		assertEquals(1001, timed.requestCode);
		assertEquals(2000L, timed.intent.getLongExtra("beds", 0));
		assertEquals(1, AdManager.getShownCount(activity, "exit"));
		assertFalse(activity.isFinishing());

		// With papers 1 the secondary click finishes the screen instead.
		activity = launch("papers", 1L).get();
		activity.findViewById(R.id.promised).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeButtonCloses() {
		LandingActivity activity = launch().get();
		activity.findViewById(R.id.bondage).performClick();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Sets bros and AdManager.placement, pauses and resumes, checks that resume resets bros to
	 * neutral, and returns whether the screen stayed open.
	 */
	private static boolean keptAfterReturn(ActivityController<LandingActivity> controller, String bros, String placement) {
		prefs().edit().putString("bros", bros).commit();
		AdManager.placement = placement;
		controller.pause().resume();
		assertEquals("neutral", prefs().getString("bros", ""));
		return !controller.get().isFinishing();
	}

	@Test
	public void comingBackKeepsOrClosesByTheMarker() {
		ActivityController<LandingActivity> controller = launch();
		// neutral and timed keep the screen, shown keeps it after the landing placement but closes
		// it after exit, and menu closes it.
		assertTrue(keptAfterReturn(controller, "neutral", ""));
		assertTrue(keptAfterReturn(controller, "timed", ""));
		assertTrue(keptAfterReturn(controller, "shown", "landing"));
		assertFalse(keptAfterReturn(launch(), "shown", "exit"));
		assertFalse(keptAfterReturn(launch(), "menu", ""));

		// After destroyAd, returning with the timed marker loads the exit ad again.
		controller = launch();
		AdManager.destroyAd(controller.get());
		assertFalse(AdManager.isAdReady(controller.get()));
		assertTrue(keptAfterReturn(controller, "timed", ""));
		assertTrue(AdManager.isAdReady(controller.get()));

		// Destroying the screen also resets a link marker to neutral.
		prefs().edit().putString("bros", "link").commit();
		controller.pause().stop().destroy();
		assertEquals("neutral", prefs().getString("bros", ""));
	}

	@Test
	public void secondaryIsHiddenByTheCountersAndCountsImplies() {
		// implies stays 0 while the secondary button shows, and becomes 1 when belts 16 with
		// shaved 2 hides it.
		LandingActivity activity = launch("exhibited", false).get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.promised).getVisibility());
		assertEquals(0, prefs().getLong("implies", 0));

		activity = launch("exhibited", false, "belts", 16L, "shaved", 2L).get();
		assertEquals(View.GONE, activity.findViewById(R.id.promised).getVisibility());
		assertEquals(1, prefs().getLong("implies", 0));

		// A colleen of mixer hide and mains 0, with cette 1, hides the button too.
		activity = launch("exhibited", false, "colleen", "{mixer:hide,mains:0}", "cette", 1L).get();
		assertEquals(View.GONE, activity.findViewById(R.id.promised).getVisibility());
	}
}
