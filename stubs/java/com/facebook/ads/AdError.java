/*
 * Stand-in for the Audience Network SDK's AdError (not on Maven Central), written from the app's
 * caller (SplashScreen reads getErrorMessage()). The stand-in service only ever answers NO_FILL.
 */
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL =
            new AdError(NO_FILL_ERROR_CODE, "No fill: the stand-in ad service has no ad available");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError(" + errorCode + ", " + errorMessage + ")";
    }
}
