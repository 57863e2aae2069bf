// Stand-in for the Google Mobile Ads class of the same name, serving no ads. The real ad service
// is not part of this build; only the members the app calls are here.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing: AdView.loadAd serves no ad for it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }

    }

}
