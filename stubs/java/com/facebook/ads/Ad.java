/*
 * Stand-in for the Audience Network SDK's Ad type (not on Maven Central): what the listener
 * callbacks in SplashScreen receive. The app calls nothing on it.
 */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void destroy();
}
