/*
 * Keeps the settings screen in step when the notification or floating view is closed elsewhere. On
 * ACTION_EXIT_NOTIFY it turns both switches off and clears both preferences; on
 * FINISH_FLOATING_VIEW it clears only the floating switch and its preference. Any other action is
 * ignored.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;

class SettingsStateReceiver extends BroadcastReceiver {

    final SettingsActivity activity;

    SettingsStateReceiver(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPrefs prefs;
        String key;
        // The action must not be null here, since a switch on a null String throws a
        // NullPointerException.
        switch (intent.getAction()) {
            case "ACTION_EXIT_NOTIFY":
                this.activity.ivOnOffNotifySettingsFragment.setChecked(false);
                this.activity.ivOnOffFloatingSettingsFragment.setChecked(false);
                SharedPrefs.getInstance(this.activity).putBoolean("ENABLE_FLOATING", false);
                prefs = SharedPrefs.getInstance(this.activity);
                key = "ENABLE_NOTIFY";
                break;
            case "FINISH_FLOATING_VIEW":
                this.activity.ivOnOffFloatingSettingsFragment.setChecked(false);
                prefs = SharedPrefs.getInstance(this.activity);
                key = "ENABLE_FLOATING";
                break;
            default:
                return;
        }
        // Each case only picks the preferences object and key, and this shared write stores false
        // under that key.
        prefs.putBoolean(key, false);
    }
}
