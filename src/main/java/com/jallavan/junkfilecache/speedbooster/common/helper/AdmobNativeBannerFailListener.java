package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

/**
 * Hides the container when the AdMob native ad brings no ad.
 */
class AdmobNativeBannerFailListener extends AdListener {
    final ViewGroup container;

    AdmobNativeBannerFailListener(ViewGroup container, Activity activity) {
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.setVisibility(View.GONE);
    }
}
