/* Stand-in for the Audience Network SDK: no network, no ads shown. */
package com.facebook.ads;

import android.content.Context;

/** loadAd() reports the video loaded at once; show() reports it watched to the end and closed. */
public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
    }

    public void show() {
        // Watched at once, unlike the SDK's real video.
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }

    public void destroy() {
    }
}
