/*
 * Runs the boost step as an RxJava source. For each app in the installed list that is neither a
 * system app nor this app, it asks the activity manager to kill its background processes. After
 * every listed package it pauses 100 ms. Once the list is done, it emits a single empty string and
 * completes.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class KillBackgroundProcessesSubscribe implements Observable.OnSubscribe<String> {
    private final PhoneBoostDoneActivity activity;
    KillBackgroundProcessesSubscribe(PhoneBoostDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        PackageManager pm = activity.getApplicationContext().getPackageManager();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ApplicationInfo> packages = pm.getInstalledApplications(9344);
        String appName;
        for (ApplicationInfo appInfo : packages) {
            // Skips system apps and this app, but still waits after each entry
            if (!((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) && !(appInfo.packageName.equals(activity.getPackageName()))) {
                appName = appInfo.packageName;
                CharSequence appLabel = appInfo.loadLabel(pm);
                appLabel.toString();

                activityManager.killBackgroundProcesses(appName);
            }
            // The sleep blocks the subscribing thread, so the call lasts at least 100 ms per
            // listed package; e.g. 50 packages take 5 seconds or more.
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
                // Setting the interrupt flag again makes each later sleep throw at once, so the
                // remaining packages are handled with no pause.
                Thread.currentThread().interrupt();
            }
        }
        subscriber.onNext("");
        subscriber.onCompleted();

    }
}
