/*
 * Handles load results of a native ad on behalf of one ad row holder. On error it hides that row's
 * banner. On success it has the adapter bind the ad into the row, only when the loaded ad is still
 * the adapter's current one.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

class NativeAdLoadListener implements NativeAdListener {

    final PhoneBoostAdapter adapter;
    final NativeAdViewHolder holder;

    NativeAdLoadListener(PhoneBoostAdapter adapter, NativeAdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Hiding the banner keeps a failed ad from leaving an empty block in the list.
        Log.e("TAG", "onError: " + adError.getErrorMessage());
        holder.lnNativeBanner.setVisibility(View.GONE);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("TAG", "onAdLoaded: ");
        // No current ad on the adapter means there is nothing to bind.
        if (adapter.nativeBannerAd == null) {
            return;
        }

        // A callback for any ad other than adapter.nativeBannerAd is dropped, so a replaced ad
        // never fills this holder.
        if (adapter.nativeBannerAd != ad) {
            return;
        }

        // Inflate Native Ad into Container
       adapter.bindAd(adapter.nativeBannerAd, holder);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
