/*
 * Static helpers that read and write the private "LearnEng" SharedPreferences file: free strings
 * and boolean flags, a first-use timestamp and the tutorial flag. Writes go through apply(), which
 * updates memory at once and saves to disk in the background.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class LearnPrefs {

    private static final String PREFS_FILE_NAME = "LearnEng";
    private static final String PREF_TUTORIAL_COMPLETE = "tutorial_complete";

    private static final String PREF_FIRST_TIME_USE_APP = "first_time_use_app";

    static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key returns the empty string.
     */
    static String getStringPref(Context context, String key) {
        return context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean getBooleanPref(Context context, String key) {
        return context.getSharedPreferences(PREFS_FILE_NAME,
                Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Stores only true; nothing in this class sets a flag back to false.
     */
    public static void saveBooleanPref(final Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    /**
     * Each call replaces the stored timestamp with the current time, so calling it again moves the
     * first-use time forward.
     */
    public static void saveFirstTimeUse(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(PREF_FIRST_TIME_USE_APP, System.currentTimeMillis());
        editor.apply();
    }

    public static long getFirstTimeUseMillis(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Returns -1 when saveFirstTimeUse has never run.
        return preferences.getLong(PREF_FIRST_TIME_USE_APP, -1);
    }

    /**
     * Reads the "tutorial_complete" flag, which gives the same result as getBooleanPref with that
     * key.
     */
    public static boolean isTutorialComplete(Context context){
        return context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean(PREF_TUTORIAL_COMPLETE, false);
    }
}
