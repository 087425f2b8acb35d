package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lets go of a destroyed screen: AdsManager keeps the current activity in a static field, which
 * would otherwise hold on to it after it is gone.
 */
class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (AdsManager.currentActivity == activity) {
            AdsManager.currentActivity = null;
        }
    }
}
