/*
 * Holds five long and twelve string values as public fields, with no logic of its own.
 */
package com.Melletor.roadnaturewallpaper.roadbackgroundwallpaper.niceroad;

public class mile {
    public long inevitable;
    public long chop;
    public long panoramic;
    public long forestry;
    public long escape;
    public String enforcing;
    public String apartments;
    public String securities;
    public String execution;
    /**
     * Until a caller assigns them, the long fields stay 0 and the string fields stay null.
     */
    public String gardening11;

    public String gardening12;
    public String gardening21;
    public String gardening22;
    public String gardening31;
    public String gardening32;
    public String gardening41;
    public String gardening42;
}
