/*
 * Stand-in for AdMob's native ad loader (com.google.android.gms.ads.AdLoader), which no registry
 * reachable here serves. No network and no real ads: loadAd answers on the main thread through the
 * AdListener with no fill (AdRequest.ERROR_CODE_NO_FILL), so the app's own fallback runs. Only a
 * test, through setTestFill(true), makes later loads hand a plain stand-in ad to the native listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private static boolean testFill;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill && nativeListener != null) {
                    nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad", "Stand-in native ad", "Open"));
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Test call only: whether later loads are filled. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
