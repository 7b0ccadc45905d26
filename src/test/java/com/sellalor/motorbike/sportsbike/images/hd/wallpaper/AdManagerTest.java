/*
 * Drives AdManager through launches from Screens.launch, which resets its static fields and the
 * saved settings, so each launch starts from one known state. Daily counters sit under keys built
 * by dayKey from a prefix, today's date and a placement. Ad networks come from AdLimits lines in
 * the colleen setting, and private ad objects are read by reflection.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.dayKey;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.launch;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	private static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void dailyCountsAreKeyedByTodayAndCapTheAd() {
		// Yesterday's landing count of 9 does not carry over: the launch shows the landing ad and
		// today's key starts at 1.
		LandingActivity activity = launch(dayKey("dewalt", -1, "landing"), 9L).get();
		assertEquals(1, prefs().getLong(dayKey("dewalt", 0, "landing"), 0));
		assertEquals(1, AdManager.getShownCount(activity, "landing"));
		assertEquals(1, AdManager.getShownCount(activity, "total"));

		activity = launch(dayKey("dewalt", 0, "landing"), 5L).get();
		assertEquals(5, AdManager.getShownCount(activity, "landing"));
		// With three clicks saved under today's istanbul key the landing ad is not shown, so its
		// shown count stays 0.
		activity = launch(dayKey("istanbul", 0, "landing"), 3L).get();
		assertEquals(3, AdManager.getClickCount(activity, "landing"));
		assertEquals(0, AdManager.getShownCount(activity, "landing"));
	}

	@Test
	public void shouldShowAdSkipsAfterThenEveryFrequencyUnderMaxClicks() {
		LandingActivity activity = launch().get();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			shown.append(AdManager.shouldShowAd(activity, "gate", 1L, 3L, 10L) ? 'y' : 'n');
		}
		// With the arguments 1, 3 and 10, call 1 is skipped, then calls 2 and 5 show, every third
		// call from the first allowed one.
		assertEquals("nynnynn", shown.toString());

		// A stored 2 under cartier plus the placement blocks the call at a last argument of 2 but
		// not at 3.
		prefs().edit().putLong("cartiercapped", 2).commit();
		assertFalse(AdManager.shouldShowAd(activity, "capped", 0L, 1L, 2L));
		assertTrue(AdManager.shouldShowAd(activity, "capped", 0L, 1L, 3L));
	}

	@Test
	public void facebookShowsDirectlyAndItsExitAdIsReady() throws Exception {
		// Each entry is an AdLimits line: maxShownToday 5, maxClicksToday 3, frequency 1,
		// maxClicks 10, then the network and the ad id.
		LandingActivity activity = launch("colleen",
				"{hear31:'5,0,3,0,1,10,facebook,landing-id',hear32:'5,0,3,0,1,10,facebook,exit-id'}").get();
		com.facebook.ads.InterstitialAd landingAd =
				(com.facebook.ads.InterstitialAd) field(null, AdManager.class, "facebookAd");
		assertFalse(landingAd.isAdLoaded());
		assertEquals(0, AdManager.getShownCount(activity, "landing"));
		assertTrue(AdManager.isAdReady(activity));

		activity.findViewById(R.id.promised).performClick();
		assertFalse(AdManager.isAdReady(activity));
		assertEquals(1, AdManager.getShownCount(activity, "exit"));

		activity = launch("colleen", "{hear32:'5,0,3,0,1,10,facebook,exit-id'}").get();
		assertTrue(AdManager.isAdReady(activity));
		AdManager.destroyAd(activity);
		assertFalse(AdManager.isAdReady(activity));
	}

	@Test
	public void unityPlaysAndCountsCompletedAds() {
		// Each ready Unity placement plays straight to COMPLETED, and each completed play counts
		// as a click for its placement.
		LandingActivity activity = launch("colleen",
				"{hear31:'5,0,3,0,1,10,unity,game#landingUnit',hear32:'5,0,3,0,1,10,unity,game#exitUnit'}").get();
		assertEquals(1, AdManager.getClickCount(activity, "landing"));
		assertTrue(AdManager.isAdReady(activity));

		activity.findViewById(R.id.promised).performClick();
		assertEquals(1, AdManager.getClickCount(activity, "exit"));
		assertEquals(2, AdManager.getClickCount(activity, "total"));
	}

	@Test
	public void clicksOnThePreloadedAdCountForItsPlacement() throws Exception {
		// Firing onAdLeftApplication on the preloaded AdMob ad counts a click for exit, the
		// placement it was loaded for.
		LandingActivity activity = launch().get();
		((AdListener) field(AdManager.admobPreloadedAd, com.google.android.gms.ads.InterstitialAd.class, "listener"))
				.onAdLeftApplication();
		assertEquals(1, AdManager.getClickCount(activity, "exit"));
		assertEquals(1, AdManager.getClickCount(activity, "total"));
	}

	@Test
	public void loadFailureIsPrintedAndToastedWhenYatirajaIsTrue() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The blank id becomes empty, so the AdMob load fails with code 1; the message prints
			// either way, but the toast needs yatiraja true.
			launch("colleen", "{hear31:'5,0,3,0,1,10,admob, '}");
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("1: ad failed to load"));
		assertNull(ShadowToast.getTextOfLatestToast());

		launch("colleen", "{hear31:'5,0,3,0,1,10,admob, '}", "yatiraja", true);
		assertEquals("1: ad failed to load", ShadowToast.getTextOfLatestToast());
	}
}
