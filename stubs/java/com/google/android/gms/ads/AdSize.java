// Stand-in for the Google Mobile Ads class of the same name, serving no ads. The real ad service
// is not part of this build; only the members the app calls are here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size. Nothing is drawn at any size, since no ad is ever served.
 */
public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }

}
