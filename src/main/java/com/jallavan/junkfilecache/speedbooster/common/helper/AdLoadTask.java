package com.jallavan.junkfilecache.speedbooster.common.helper;

/**
 * Runs a while after an ad was shown and requests the next ad for the same id, so that one is ready
 * the next time. requestAd skips ids that are still loaded or requested.
 */
class AdLoadTask implements Runnable {
    final String adId;

    AdLoadTask(String adId) {
        this.adId = adId;
    }

    @Override
    public void run() {
        if (AdsManager.currentActivity != null) {
            AdsManager.requestAd(AdsManager.currentActivity, adId);
        }
    }
}
