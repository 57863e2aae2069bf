// Stand-in for the Google Mobile Ads class of the same name, serving no ads. The real ad service
// is not part of this build; only the members the app calls are here.
package com.google.android.gms.ads;

/**
 * Callbacks of an AdView. Here only onAdFailedToLoad is ever called, by AdView.loadAd.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

}
