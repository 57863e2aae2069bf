// Stand-in for the Google Mobile Ads class of the same name, serving no ads. The real ad service
// is not part of this build; only the members the app calls are here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp. Nothing is drawn at this size, since no ad is ever served.
 */
public class AdSize {

    // Height given to every banner size asked for, in dp.
    private static final int BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * @param width the available width in dp, e.g. 411 for 1080 px at density 2.625
     * @return a size of that width and a fixed height of 50dp
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, BANNER_HEIGHT);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

}
