/*
 * Callbacks that AdsManager and its helper tasks use to tell the screen about ad fallback, data
 * readiness, update info, ad dismissal and the more-apps list.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;

import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;

import java.util.ArrayList;

public interface AdsManagerListener {

    void onShowAdFallback(Activity activity, String adId, boolean isFallback);

    /*
    * callback data loaded
     */
    void onDataLoaded();

    void onUpdateInfoReceived(UpdateInfo updateInfo);

    void onAdDismissed();

    /*
    * MoreAppModel List
     */
    void onMoreAppsLoaded(ArrayList<MoreAppModel> list);
}
