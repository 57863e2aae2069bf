// Stand-in for the Google Mobile Ads class of the same name, serving no ads. The real ad service
// is not part of this build; only the members the app calls are here.
package com.google.android.gms.ads;

/**
 * Why an ad did not load: here always that there is no ad service.
 */
public class LoadAdError {

}
