/*
 * Pairs an AppConfig with a long timeout and has no behaviour of its own.
 */
package com.sellalor.motorbike.sportsbike.images.hd.wallpaper;

public class AdSlot {
    public AppConfig config;
    public long timeout;
}
