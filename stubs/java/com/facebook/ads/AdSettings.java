/*
 * Stand-in for the Audience Network SDK settings (not on Maven Central), written from the app's
 * caller (EasyParHelper.onCreate). It only keeps the integration error mode that was set.
 */
package com.facebook.ads;

public final class AdSettings {
    public enum IntegrationErrorMode {
        /** Integration problems are reported through the listener's onError instead of crashing. */
        INTEGRATION_ERROR_CALLBACK_MODE
    }

    private static volatile IntegrationErrorMode integrationErrorMode;

    private AdSettings() {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public static IntegrationErrorMode getIntegrationErrorMode() {
        return integrationErrorMode;
    }
}
