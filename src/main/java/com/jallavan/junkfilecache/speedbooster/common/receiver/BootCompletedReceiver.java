/*
 * Restores the battery-mode schedule after a device restart. It reads the saved start and stop
 * times and mode ids from preferences and passes them to BatteryModeAlarmReceiver. Nothing is
 * scheduled while the schedule switch is off or unset.
 */
package com.jallavan.junkfilecache.speedbooster.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallavan.junkfilecache.speedbooster.common.helper.AppPreferences;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;

public class BootCompletedReceiver extends BroadcastReceiver {
    private AppPreferences prefs;
    private DateLogReceiver dateLogReceiver = new DateLogReceiver();
    private BatteryModeAlarmReceiver batteryModeReceiver = new BatteryModeAlarmReceiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = AppPreferences.getInstance(context);

        if (prefs.getBoolean(SharedPrefs.scheduleOnOffKey, false)) {
            // Defaults used when nothing is saved: start 0 (00:00), stop 800 (08:00), mode 1 at
            // start and mode 2 at stop, in the hours-times-100 format that scheduleStart and
            // scheduleStop expect.
            int startTime = prefs.getInt(SharedPrefs.startTimeKey, 0);
            int stopTime = prefs.getInt(SharedPrefs.stopTimeKey, 800);
            int modeInId = prefs.getInt(SharedPrefs.modeInTimeKey, 1);
            int modeOutId = prefs.getInt(SharedPrefs.modeOutTimeKey, 2);

            batteryModeReceiver.scheduleStart(context, startTime, modeInId);
            batteryModeReceiver.scheduleStop(context, stopTime, modeOutId);
        }
    }
}
