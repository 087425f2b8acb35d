/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which no registry
 * reachable here serves. Each event and user property is recorded in the log under the tag
 * "FirebaseAnalytics" instead of being sent.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + (params == null ? "" : " " + params));
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }
}
