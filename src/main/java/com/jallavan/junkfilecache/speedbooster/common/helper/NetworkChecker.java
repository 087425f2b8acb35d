package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.content.Context;

/**
 * The same online check that AdsManager makes before it loads or shows ads.
 */
public class NetworkChecker {

    public static boolean isNetworkAvailable(Context context) {
        return AdsManager.isNetworkConnected(context);
    }
}
