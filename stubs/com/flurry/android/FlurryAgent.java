/*
 * Stand-in for Flurry's analytics agent (com.flurry.android.FlurryAgent), which no registry reachable
 * here serves. Error reports are written to the log instead of being sent.
 */
package com.flurry.android;

import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    public static void setCaptureUncaughtExceptions(boolean capture) {
    }

    public static void onError(String errorId, String message, String errorClass) {
        Log.e(TAG, "error " + errorId + ": " + message + " (" + errorClass + ")");
    }
}
