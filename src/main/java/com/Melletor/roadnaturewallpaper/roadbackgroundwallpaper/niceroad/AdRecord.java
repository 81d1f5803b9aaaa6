/*
 * Pairs one mile event with a long timestamp in public fields.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;


public class AdRecord {

    public mile event;
    public long timestamp;

}
