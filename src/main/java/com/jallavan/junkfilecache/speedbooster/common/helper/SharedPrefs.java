/*
 * Wraps the default SharedPreferences in typed getters and setters that use apply, and names the
 * keys for the battery-mode schedule and the whitelist. Every instance reads the same default
 * file. So getInstance, which returns a new wrapper on each call, still shares all stored values
 * across callers.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed reads and writes on the app's default SharedPreferences, and the keys the screens share.
 * Each KEY_* name and its *Key twin name one value.
 */
public class SharedPrefs {

    public static final String KEY_SCHEDULE_ON_OFF = "schedule_on_off";
    public static final String KEY_START_TIME = "schedule_start_time";
    public static final String KEY_STOP_TIME = "schedule_stop_time";
    public static final String KEY_MODE_IN_TIME = "schedule_mode_in_time";
    public static final String KEY_MODE_OUT_TIME = "schedule_mode_out_time";

    /**
     * These aliases hold the same strings as the KEY_* constants, so a value written under one
     * name is read under the other.
     */
    public static final String scheduleOnOffKey = KEY_SCHEDULE_ON_OFF;
    public static final String startTimeKey = KEY_START_TIME;
    public static final String stopTimeKey = KEY_STOP_TIME;
    public static final String modeInTimeKey = KEY_MODE_IN_TIME;
    public static final String modeOutTimeKey = KEY_MODE_OUT_TIME;
    public static final String whitelistItemsKey = "whitelist_items";

    private final SharedPreferences preferences;

    public SharedPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * apply writes to disk in the background and returns at once. A read right after it already
     * sees the new value.
     */
    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }
}
