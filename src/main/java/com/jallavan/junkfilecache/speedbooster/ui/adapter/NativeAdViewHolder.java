/*
 * Row holder for a native ad, caching the banner container, AdChoices slot, title, social context,
 * sponsored label, icon and call-to-action button. The adapter's bindAd fills them, and
 * NativeAdLoadListener hides lnNativeBanner when loading fails.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.jallavan.junkfilecache.speedbooster.R;

public class NativeAdViewHolder extends ItemViewHolder {
    /**
     * Outer banner container, toggled as a whole so a failed ad takes no space.
     */
    LinearLayout lnNativeBanner;
    RelativeLayout rlAdChoices;
    TextView tvAdTitle;
    TextView tvAdSocialContext;
    TextView tvSponsoredLabel;
    AdIconView adIconView;
    Button btnCallToAction;


    NativeAdViewHolder(PhoneBoostAdapter adapter, View view) {
        super(adapter, view);
        this.lnNativeBanner = view.findViewById(R.id.ln_native_banner);
        this.rlAdChoices = view.findViewById(R.id.ad_choices_container);
        this.tvAdTitle = view.findViewById(R.id.native_ad_title);
        this.tvAdSocialContext = view.findViewById(R.id.native_ad_social_context);
        this.tvSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        this.adIconView = view.findViewById(R.id.native_icon_view);
        this.btnCallToAction = view.findViewById(R.id.native_ad_call_to_action);
    }
}
