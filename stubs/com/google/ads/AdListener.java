/*
 * Stand-in for the legacy AdMob SDK (com.google.ads), an ad service that is not served by any
 * registry. Only the members the app calls; no ad is ever fetched: loadAd tells the listener that
 * no ad came, so the app shows its own house-ad view (ui.a.AView).
 */
package com.google.ads;

/** Told how an ad request ended and what the user did with the ad. */
public interface AdListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onPresentScreen(Ad ad);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}
