package com.jallavan.junkfilecache.speedbooster.common.helper;

import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;

/**
 * Answers the remote config fetch. On success the three Base64 sections go to their parsers: the ad
 * slots ("ads_config"), the cross-promoted apps ("more_apps") and the update entry ("update_info").
 * A missing section reads as "", which each parser drops. A failed fetch takes initWithListener's
 * fallback path.
 */
class RemoteConfigListener implements FlurryConfigListener {
    final FlurryConfig config;

    RemoteConfigListener(FlurryConfig config) {
        this.config = config;
    }

    @Override
    public void onFetchSuccess() {
        AdsManager.configReady = true;
        new AdsConfigTask().execute(config.getString("ads_config", ""));
        AdsManager.moreAppsTask = new MoreAppsTask();
        AdsManager.moreAppsTask.execute((Object[]) new String[]{config.getString("more_apps", "")});
        AdsManager.updateInfoTask = new UpdateInfoTask();
        AdsManager.updateInfoTask.execute(config.getString("update_info", ""));
    }

    @Override
    public void onFetchError(boolean isRetrying) {
        AdsManager.loadFallbackAd(AdsManager.adListener);
    }
}
