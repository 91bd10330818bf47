/*
 * Stand-in for the Audience Network SDK's InterstitialAd (not on Maven Central), written from the
 * app's caller (SplashScreen): new InterstitialAd(Context, placementId), isAdLoaded(),
 * loadAd(buildLoadAdConfig().withAdListener(listener).build()), show(). No ad service is contacted
 * and no ad is ever served: loadAd answers the listener's onError(this, AdError.NO_FILL), posted on
 * the main Looper like a real asynchronous load, so the app's no-ad path runs.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    /** What loadAd takes; built by buildLoadAdConfig()...build(). */
    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        final InterstitialAdListener listener = config == null ? null : config.listener;
        if (listener == null || destroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /** Never true: the stand-in serves no ad. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows nothing (no ad is ever loaded) and returns false. */
    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
