package com.jallavan.junkfilecache.speedbooster.common.helper;

import ads.sdk.AdListener;

/**
 * The ad SDK's listener. It keeps AdsManager's id sets up to date, shows an id that is waited for
 * (marked preloaded) as soon as it loads, and moves the screen on when a shown ad is closed.
 */
class AdsLoadListener implements AdListener {
    final AdsManagerListener listener;

    AdsLoadListener(AdsManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(String adId) {
        AdsManager.removeRequestedAdId(adId);
        AdsManager.addLoadedAd(adId);
        if (AdsManager.isAdPreloaded(adId) && AdsManager.currentActivity != null) {
            AdsManager.showAd(AdsManager.currentActivity, adId);
        }
    }

    @Override
    public void onAdFailed(String adId) {
        AdsManager.removeRequestedAdId(adId);
        AdsManager.addFailedAd(adId);
    }

    @Override
    public void onAdShown(String adId) {
        AdsManager.scheduleDismissLoading();
    }

    @Override
    public void onAdClosed(String adId) {
        AdsManager.clearAdState(adId);
        AdsManager.scheduleDismissLoading();
        if (listener != null) {
            listener.onShowAdFallback(AdsManager.currentActivity, adId, false);
            listener.onAdDismissed();
        }
    }
}
