package com.jallavan.junkfilecache.speedbooster.common.helper;

/**
 * The timeout of an id that is waited for (marked preloaded). If its ad has not been shown by then,
 * the wait ends the way showAd ends without an ad: the id's state is cleared, the loading dialog
 * goes and the listener's fallback runs.
 */
class AdCheckTask implements Runnable {
    final String adId;

    AdCheckTask(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        if (!AdsManager.isAdPreloaded(adId) || AdsManager.isAdShown(adId)) {
            return;
        }
        AdsManager.clearAdState(adId);
        AdsManager.scheduleDismissLoading();
        if (AdsManager.adListener != null) {
            AdsManager.adListener.onShowAdFallback(AdsManager.currentActivity, adId, false);
        }
    }
}
