/*
 * Follows the exit path: the landing screen's secondary click yields a for-result intent, that
 * intent starts TimedMessageActivity, and idling the main looper advances its timer. The result is
 * then fed back to the landing screen by hand.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.launch;
import static com.sellalor.motorbike.sportsbike.images.hd.wallpaper.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimedMessageActivityTest {

	@Test
	public void showsTheMessageThenReturnsOkAndTheExitAdShows() {
		LandingActivity landing = launch().get();
		landing.findViewById(R.id.promised).performClick();
		ShadowActivity.IntentForResult request = shadowOf(landing).getNextStartedActivityForResult();
		TimedMessageActivity timed = Robolectric.buildActivity(TimedMessageActivity.class, request.intent).setup().get();

		ViewGroup root = (ViewGroup) timed.findViewById(android.R.id.content);
		// The message is the first child of the first view in the content frame, so a layout
		// change there breaks this lookup.
		TextView message = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		assertEquals(prefs().getString("espn", null), message.getText().toString());
		assertEquals("timed", prefs().getString("bros", ""));

		// The 2000 ms carried in beds elapses between the two idles: unfinished at 1000 ms,
		// finished with RESULT_OK by 2500.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(timed.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(timed.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(timed).getResultCode());

		assertTrue(AdManager.isAdReady(landing));
		// A cancelled result leaves the exit ad loaded; only RESULT_OK shows it and sets bros to
		// shown.
		shadowOf(landing).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertTrue(AdManager.isAdReady(landing));
		shadowOf(landing).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(timed).getResultIntent());
		assertFalse(AdManager.isAdReady(landing));
		assertEquals("shown", prefs().getString("bros", ""));
	}

	@Test
	public void noDurationStartsNoTimer() {
		launch();
		// An intent with no beds extra gives no duration, so even a minute of idling leaves the
		// screen open.
		TimedMessageActivity timed = Robolectric.buildActivity(TimedMessageActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(timed.isFinishing());
	}
}
