/* Stand-in for the Audience Network SDK: no network, no ads shown. */
package com.facebook.ads;

import android.content.Context;

/** loadAd() reports the ad loaded at once; show() reports it displayed and dismissed. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public void show() {
        // Shown and closed at once, unlike the SDK.
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    public void destroy() {
    }
}
