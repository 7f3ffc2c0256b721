package com.obbenix.wallpaper.Mineralwallpapers;

/**
 * Pairs one attracts record with a long; fields start null and 0.
 */
public class avalon {
    public attracts consortium;
    public long imaran;
}
