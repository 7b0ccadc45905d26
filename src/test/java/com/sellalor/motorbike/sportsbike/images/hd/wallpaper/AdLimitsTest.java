/*
 * Checks AdLimits parsing by joining its eight fields into one comma line: spaces vanish, only the
 * network is lowercased, and each rejected line reads as zeros and empty strings.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdLimitsTest {

	private static String fields(AdLimits limits) {
		return limits.maxShownToday + "," + limits.append + "," + limits.maxClicksToday + "," + limits.after + ","
				+ limits.frequency + "," + limits.maxClicks + "," + limits.network + "," + limits.adId;
	}

	@Test
	public void parsesEightFieldsIgnoringSpaces() {
		assertEquals("5,2000,3,1,2,10,admob,ca-app/1", fields(new AdLimits(" 5, 2000,3,1,2,10, AdMob ,ca-app/1")));
	}

	@Test
	public void badLinesGiveZeros() {
		// Seven fields fall short of the eight required.
		assertEquals("0,0,0,0,0,0,,", fields(new AdLimits("5,0,3,0,1,10,admob")));
		assertEquals("0,0,0,0,0,0,,", fields(new AdLimits("x,0,3,0,1,10,admob,id")));
		assertEquals("0,0,0,0,0,0,,", fields(new AdLimits("5,0,3,x,1,10,admob,id")));
		// An empty sixth field fails Long.parseLong, so the whole line is rejected.
		assertEquals("0,0,0,0,0,0,,", fields(new AdLimits("5,0,3,0,1,,admob,id")));
	}

	@Test
	public void frequencyBelowOneBecomesOne() {
		assertEquals(1, new AdLimits("5,0,3,0,0,10,admob,id").frequency);
	}
}
