/*
 * Binds one loaded Facebook native banner into a given container and hands cleanup to
 * NativeLayoutListener. onAdLoaded inflates the banner layout and fills the AdChoices badge,
 * call-to-action, title, social line and sponsored label. It registers the icon, title and button
 * for clicks, then swaps the layout into the container. The attach listener added last lets go of
 * the ad and destroys it when the layout leaves the window.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.jallavan.junkfilecache.speedbooster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a screen's container with a loaded Facebook native banner, bound the way
 * PhoneBoostAdapter.bindAd binds its ad row; on a load error the container is hidden.
 */
class NativeBannerAdListener implements NativeAdListener {
    final Activity activity;
    final ViewGroup container;
    final NativeBannerAd nativeBannerAd;

    NativeBannerAdListener(Activity activity, ViewGroup container, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.container = container;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any other ad object are ignored. Binding is also skipped once the activity
        // is finishing, since there is no screen left to fill.
        if (ad != nativeBannerAd || activity.isFinishing()) {
            return;
        }
        // Views registered by an earlier load are dropped before this new layout is registered.
        nativeBannerAd.unregisterView();
        RelativeLayout adLayout = (RelativeLayout) LayoutInflater.from(activity)
                .inflate(R.layout.layout_native_banner_fb, container, false);
        RelativeLayout adChoicesContainer = (RelativeLayout) adLayout.findViewById(R.id.ad_choices_container);
        // Index 0 puts the AdChoices badge first among that container's children.
        adChoicesContainer.addView(new AdChoicesView(activity, nativeBannerAd, true), 0);
        Button callToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);
        callToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps its shape without
        // a call to action.
        callToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        TextView title = (TextView) adLayout.findViewById(R.id.native_ad_title);
        title.setText(nativeBannerAd.getAdvertiserName());
        ((TextView) adLayout.findViewById(R.id.native_ad_social_context)).setText(nativeBannerAd.getAdSocialContext());
        ((TextView) adLayout.findViewById(R.id.native_ad_sponsored_label)).setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        nativeBannerAd.registerViewForInteraction(adLayout,
                (AdIconView) adLayout.findViewById(R.id.native_icon_view), clickableViews);

        // Any earlier banner or placeholder is cleared first, so the container holds only this
        // layout.
        container.removeAllViews();
        container.addView(adLayout);
        container.setVisibility(View.VISIBLE);
        adLayout.addOnAttachStateChangeListener(new NativeLayoutListener(this, adLayout));
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
