/*
 * Stand-in for the Audience Network SDK entry point (not on Maven Central), written from the app's
 * caller (EasyParHelper.onCreate). No ad service is contacted; initialize only records that it ran.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
