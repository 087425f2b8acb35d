/*
 * Reacts to the floating-view switch on the settings screen. Turning it on shows the floating
 * view, turning it off broadcasts its removal, and either way the choice is logged, saved under
 * ENABLE_FLOATING and copied into the activity's floatingView field. That field is shared with the
 * row-tap path, which lets the early return skip a second run for the same state.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;
import com.jallavan.junkfilecache.speedbooster.ui.service.NotifyAndFloatingService;
import com.suke.widget.SwitchButton;

class FloatingSwitchListener implements SwitchButton.OnCheckedChangeListener {

    final SettingsActivity activity;

    FloatingSwitchListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        // A row tap has already acted and set the switch; its animation end reports it here again.
        if (isChecked == this.activity.floatingView) return;
        Intent intent;
        // When the activity holds no floatingService reference, the service is started with the
        // add action; when it holds one, a broadcast with the same action string is sent instead.
        if (isChecked) {
            AnalyticsTracker.getInstance(this.activity).logEvent("CLICK_ON_FLOATING_SETTINGS_SCREEN");
            if (this.activity.floatingService == null) {
                // Before API 23 (M), drawing over other apps needs no runtime grant, so the
                // service is started directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this.activity)) {
                        intent = new Intent(this.activity, NotifyAndFloatingService.class);
                        intent.setAction("ACTION_ADD_FLOATING_VIEW");
                        this.activity.startService(intent);
                    } else {
                        // Ask the user for the draw-over-other-apps permission
                        // Opens the overlay settings screen for this package only. The result
                        // comes back to the activity under request code 1000.
                        this.activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.activity.getPackageName())), SettingsActivity.OVERLAY_PERMISSION_REQ_CODE);
                    }
                } else {
                    intent = new Intent(this.activity, NotifyAndFloatingService.class);
                    intent.setAction("ACTION_ADD_FLOATING_VIEW");
                    this.activity.startService(intent);
                }
            } else {
                intent = new Intent("ACTION_ADD_FLOATING_VIEW");
                this.activity.sendBroadcast(intent);
            }
            // The preference is set to true even on the path that only opens the permission
            // screen, before any view has been added.
            SharedPrefs.getInstance(this.activity).putBoolean("ENABLE_FLOATING", true);
        } else {
            AnalyticsTracker.getInstance(this.activity).logEvent("CLICK_OFF_FLOATING_SETTINGS_SCREEN");
            this.activity.sendBroadcast(new Intent("ACTION_REMOVE_FLOATING_VIEW"));
            SharedPrefs.getInstance(this.activity).putBoolean("ENABLE_FLOATING", false);
        }
        // Updated last, so a repeated callback carrying the same value returns at the top of this
        // method.
        this.activity.floatingView = isChecked;
    }
}
