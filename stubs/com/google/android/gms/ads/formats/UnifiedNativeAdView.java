/*
 * Stand-in for AdMob's native ad view (com.google.android.gms.ads.formats.UnifiedNativeAdView), which
 * no registry reachable here serves. A plain frame that keeps the ad and its asset views; there are
 * no clicks or impressions to report.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    private UnifiedNativeAd nativeAd;
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }

    public void destroy() {
        nativeAd = null;
    }
}
