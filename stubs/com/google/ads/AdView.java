/*
 * Stand-in for the legacy AdMob SDK (com.google.ads), an ad service that is not served by any
 * registry. Only the members the app calls; no ad is ever fetched: loadAd tells the listener that
 * no ad came, so the app shows its own house-ad view (ui.a.AView).
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** The banner view: stays empty, and answers every request with NO_FILL on the main thread. */
public class AdView extends RelativeLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loading;

    /**
     * Size and unit id are ignored, unlike the SDK, which uses both.
     */
    public AdView(Activity activity, AdSize size, String unitId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        handler.post(new Runnable() {
            public void run() {
                if (loading && listener != null) {
                    loading = false;
                    listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }

    public void stopLoading() {
        loading = false;
    }
}
