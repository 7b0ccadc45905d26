/*
 * Plain data holder that Gson fills from the JSON stored under the "colleen" preference; the
 * activities build AdLimits from its hear strings and compare its other fields.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

public class AppConfig {
	public long ashton;
	public String composites;
	public String mixer;
	public long mains;
	public long vitality;
	public long imaran;
	public long oasis;
	public String expectancy;
	public String prestige;
	public String hear11;
	public String hear12;
	public String hear21;
	public String hear22;
	public String hear31;
	public String hear32;
	public String hear41;
	public String hear42;
}
