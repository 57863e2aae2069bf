// Stand-in for the Google Mobile Ads class of the same name, serving no ads. The real ad service
// is not part of this build; only the members the app calls are here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner view. It can be created in code or inflated from a layout (any ads: attributes
 * are ignored), shows nothing, and answers every loadAd with onAdFailedToLoad.
 */
public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdUnitId(String adUnitId) {
        // No ad is requested, so the unit id is not kept.
    }

    public void setAdSize(AdSize adSize) {
        // Nothing is drawn, so the size is not kept.
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Serves no ad: the listener, if any, is told at once that the request failed.
     */
    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError());
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }

}
