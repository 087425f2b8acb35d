package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The AdMob native slot is filled the same way as the AdMob native banner.
 */
class AdmobNativeLoadedListener extends AdmobNativeBannerLoadedListener {

    AdmobNativeLoadedListener(Activity activity, ViewGroup container) {
        super(activity, container);
    }
}
