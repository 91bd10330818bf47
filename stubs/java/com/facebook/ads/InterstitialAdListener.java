/*
 * Stand-in for the Audience Network SDK's interstitial listener (not on Maven Central), matching
 * the methods SplashScreen overrides.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
