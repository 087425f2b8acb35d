/*
 * Builds an AdMob native ad view when an ad loads: it inflates the banner layout into a
 * UnifiedNativeAdView, fills and registers the headline, body and call-to-action views, binds the
 * ad, then swaps it into the container. The fail listener hides the same container when no ad
 * comes.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jallavan.junkfilecache.speedbooster.R;

/**
 * Fills a screen's container with a loaded AdMob native ad, in the same banner layout as the
 * Facebook one. The Facebook icon view has no use here and is hidden.
 */
class AdmobNativeBannerLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Activity activity;
    final ViewGroup container;

    AdmobNativeBannerLoadedListener(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // A closing screen gets no view, and the loaded ad is not shown.
        if (activity.isFinishing()) {
            return;
        }
        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
        LayoutInflater.from(activity).inflate(R.layout.layout_native_banner_fb, adView, true);
        TextView title = (TextView) adView.findViewById(R.id.native_ad_title);
        title.setText(ad.getHeadline());
        // Registering each filled view lets the ad view treat it as that ad asset.
        adView.setHeadlineView(title);
        TextView body = (TextView) adView.findViewById(R.id.native_ad_social_context);
        body.setText(ad.getBody());
        adView.setBodyView(body);
        Button callToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        callToAction.setText(ad.getCallToAction());
        adView.setCallToActionView(callToAction);
        adView.findViewById(R.id.native_icon_view).setVisibility(View.GONE);
        // Bound after the asset views are registered, so the ad view knows them.
        adView.setNativeAd(ad);

        // Replaces any earlier content; the container is made visible only here, as the fail
        // listener hides it.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }
}
