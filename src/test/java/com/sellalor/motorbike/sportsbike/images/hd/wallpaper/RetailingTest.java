package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RetailingTest {

	private static String fields(retailing limits) {
		return limits.netscape + "," + limits.baankebihaari + "," + limits.minded + "," + limits.pilots + ","
				+ limits.institut + "," + limits.gerry + "," + limits.decrease + "," + limits.glucose;
	}

	@Test
	public void parsesEightFieldsIgnoringSpaces() {
		assertEquals("5,2000,3,1,2,10,admob,ca-app/1", fields(new retailing(" 5, 2000,3,1,2,10, AdMob ,ca-app/1")));
	}

	@Test
	public void badLinesGiveZeros() {
		assertEquals("0,0,0,0,0,0,,", fields(new retailing("5,0,3,0,1,10,admob")));
		assertEquals("0,0,0,0,0,0,,", fields(new retailing("x,0,3,0,1,10,admob,id")));
		assertEquals("0,0,0,0,0,0,,", fields(new retailing("5,0,3,x,1,10,admob,id")));
		assertEquals("0,0,0,0,0,0,,", fields(new retailing("5,0,3,0,1,,admob,id")));
	}

	@Test
	public void frequencyBelowOneBecomesOne() {
		assertEquals(1, new retailing("5,0,3,0,0,10,admob,id").institut);
	}
}
