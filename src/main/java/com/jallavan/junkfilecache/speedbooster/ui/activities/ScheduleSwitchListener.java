/*
 * Reacts to the schedule on/off switch by saving the new state and updating the screen's enabled
 * state. It then either arms the start and stop alarms with their stored modes or cancels them.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.widget.CompoundButton;

import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;

class ScheduleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BatteryScheduleActivity activity;

    ScheduleSwitchListener(BatteryScheduleActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferences.putBoolean(SharedPrefs.KEY_SCHEDULE_ON_OFF, isChecked);
        activity.applyEnabledState(isChecked);
        if (isChecked) {
            // If no mode is stored, the start alarm falls back to mode id 1 and the stop alarm to
            // mode id 2.
            activity.alarmReceiver.scheduleStart(activity, activity.startTime, activity.preferences.getInt(SharedPrefs.KEY_MODE_IN_TIME, 1));
            activity.alarmReceiver.scheduleStop(activity, activity.stopTime, activity.preferences.getInt(SharedPrefs.KEY_MODE_OUT_TIME, 2));
            return;
        }
        activity.alarmReceiver.cancelAlarms(activity);
    }
}
