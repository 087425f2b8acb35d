/*
 * Reacts to the notification switch on the settings screen. Turning it on starts
 * NotifyAndFloatingService with the add-notify action, and turning it off broadcasts
 * ACTION_REMOVE_NOTIFY. Each path saves ENABLE_NOTIFY and logs a matching analytics event. The
 * activity's notification field records the last handled state, so a repeated report is ignored.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.content.Intent;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;
import com.jallavan.junkfilecache.speedbooster.ui.service.NotifyAndFloatingService;
import com.suke.widget.SwitchButton;

class NotifySwitchListener implements SwitchButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    NotifySwitchListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        // A row tap has already acted and set the switch; its animation end reports it here again.
        if (isChecked == this.activity.notification) return;
        Intent intent;
        AnalyticsTracker tracker;
        String event;
        // Turning on goes through startService so the service runs even if it was stopped; turning
        // off uses a plain broadcast and starts nothing.
        if (isChecked) {
            intent = new Intent(this.activity, NotifyAndFloatingService.class);
            intent.setAction("ACTION_ADD_NOTIFY");
            this.activity.startService(intent);
            SharedPrefs.getInstance(this.activity).putBoolean("ENABLE_NOTIFY", true);
            tracker = AnalyticsTracker.getInstance(this.activity);
            event = "CLICK_ON_NOTIFY_SETTINGS_SCREEN";
        } else {
            intent = new Intent("ACTION_REMOVE_NOTIFY");
            this.activity.sendBroadcast(intent);
            SharedPrefs.getInstance(this.activity).putBoolean("ENABLE_NOTIFY", false);
            tracker = AnalyticsTracker.getInstance(this.activity);
            event = "CLICK_OFF_NOTIFY_SETTINGS_SCREEN";
        }
        // Both branches only choose the event name, so the log call is shared here.
        tracker.logEvent(event);
        this.activity.notification = isChecked;
    }
}
