/*
 * Stand-in for the legacy AdMob SDK (com.google.ads), an ad service that is not served by any
 * registry. Only the members the app calls; no ad is ever fetched: loadAd tells the listener that
 * no ad came, so the app shows its own house-ad view (ui.a.AView).
 */
package com.google.ads;

/** One request for an ad. */
public class AdRequest {
    /** Why no ad came. */
    public enum ErrorCode {
        /**
         * Only NO_FILL, unlike the SDK, which also has network and request errors.
         */
        NO_FILL
    }
}
