/*
 * Routes taps on the battery saver screen by view id. On Android M and later, stop first checks
 * that the app may draw overlays, then moves on to the accessibility check. Back logs an event and
 * closes the screen. Schedule opens the schedule screen with all stored modes, and add mode opens
 * the editor for a new mode.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.BatteryModeDao;

class BatterySaverClickListener implements View.OnClickListener {

    private final BatterySaverActivity activity;

    BatterySaverClickListener(BatterySaverActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_stop_battery_activity) {

            // Without overlay permission, the system settings page opens with request code 419 and
            // the click ends there, never reaching the accessibility check below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                activity.startActivityForResult(
                        new Intent(
                                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:" + activity.getPackageName())
                        ),
                        419
                );

                return;
            }

            activity.checkAccessibilityPermission();
        } else if (id == R.id.iv_back_battery_activity) {
            AnalyticsTracker.getInstance(activity).logEvent("CLICK_BACK_TOP_BATTERY_SCREEN");
            activity.finish();
        } else if (id == R.id.activity_battery_bt_schedule) {
            // The schedule screen takes the stored modes as JSON.
            BatteryModeDao dao = new BatteryModeDao(activity).open();
            Intent intent = new Intent(activity, BatteryScheduleActivity.class);
            intent.putExtra("INTENT_EXTRA_MODE_LIST", new Gson().toJson(dao.getAllBatteryModes()));
            // The database is closed once the modes are read and before the next screen starts, so
            // that screen gets only the JSON copy.
            dao.closeDatabase();
            activity.startActivity(intent);
        } else if (id == R.id.activity_battery_bt_add_mode) {
            // Mode 2 is the value the editor's save button treats as inserting a new mode.
            activity.startActivity(new Intent(activity, BatteryAddModeActivity.class).putExtra("INTENT_EXTRA_ADD_MODE", 2));
        }
    }
}
