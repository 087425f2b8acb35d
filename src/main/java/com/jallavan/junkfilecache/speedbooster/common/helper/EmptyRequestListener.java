package com.jallavan.junkfilecache.speedbooster.common.helper;

import ads.sdk.RequestListener;

/**
 * Given to the ad SDK's init, whose answer the app does not need.
 */
class EmptyRequestListener implements RequestListener {

    @Override
    public void onComplete() {
    }
}
