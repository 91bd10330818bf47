/*
 * Stand-in for the Audience Network SDK's base ad listener (not on Maven Central): the callbacks
 * SplashScreen's InterstitialAdListener overrides besides the interstitial ones.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
