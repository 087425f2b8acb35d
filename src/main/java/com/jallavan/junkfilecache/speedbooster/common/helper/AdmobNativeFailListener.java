package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The AdMob native slot is hidden on a failed load, like the AdMob native banner.
 */
class AdmobNativeFailListener extends AdmobNativeBannerFailListener {

    AdmobNativeFailListener(Activity activity, ViewGroup container) {
        super(container, activity);
    }
}
