/*
 * Lazily creates a single instance that wraps SharedPrefs, exposing typed getters with
 * caller-supplied defaults and setters for int and boolean values.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.content.Context;

public class AppPreferences {

    private SharedPrefs prefs;
    private static AppPreferences instance;

    private AppPreferences(Context context) {
        prefs = new SharedPrefs(context);
    }

    /**
     * The first caller's context builds the SharedPrefs; contexts passed on later calls are
     * ignored.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }

        return instance;
    }

    public int getInt(String pref, int defaultValue) {
        return prefs.getInt(pref, defaultValue);
    }

    public String getString(String pref, String defaultValue) {
        return prefs.getString(pref, defaultValue);
    }

    public boolean getBoolean(String pref, boolean defaultValue) {
        return prefs.getBoolean(pref, defaultValue);
    }

    /**
     * Returns true no matter what prefs.put does, so the result carries no success information;
     * putBoolean behaves the same way.
     */
    public boolean putInt(String pref, int value) {
        prefs.put(pref, value);
        return true;
    }

    public boolean putBoolean(String pref, boolean value) {
        prefs.put(pref, value);
        return true;
    }
}
