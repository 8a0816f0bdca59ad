/* Stand-in for the Audience Network SDK: no network, no ads shown. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A plain, empty view of the banner's height: loadAd() reports the banner loaded at once. */
public class AdView extends View implements Ad {
    private final AdSize size;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Reports loaded at once, unlike the SDK, which fetches first.
        listener.onAdLoaded(this);
    }

    public void destroy() {
    }
}
