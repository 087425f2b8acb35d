/*
 * Keeps a single FirebaseAnalytics handle behind a lazily created singleton and forwards events
 * and user properties to it. startInitTask launches UsageTimeTask on the shared AsyncTask thread
 * pool with the given context.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static FirebaseAnalytics analytics;

    private static AnalyticsTracker instance = null;

    private AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context from the
     * first call is the one that is kept.
     */
    public synchronized static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public static void startInitTask(Context context) {
        (new UsageTimeTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    public void logEvent(String name) {
        // Passing null parameters logs the event with no extra fields.
        analytics.logEvent(name, null);
    }

    public void setUserProperty(String name, String value) {
        analytics.setUserProperty(name, value);
    }
}
