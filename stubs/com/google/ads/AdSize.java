/*
 * Stand-in for the legacy AdMob SDK (com.google.ads), an ad service that is not served by any
 * registry. Only the members the app calls; no ad is ever fetched: loadAd tells the listener that
 * no ad came, so the app shows its own house-ad view (ui.a.AView).
 */
package com.google.ads;

/** The banner sizes the app asks for. */
public class AdSize {
    /**
     * These carry no width or height, unlike the SDK's sizes.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize IAB_BANNER = new AdSize();
    public static final AdSize IAB_LEADERBOARD = new AdSize();

    private AdSize() {
    }
}
