/*
 * Receives the start time chosen in the schedule's TimePickerDialog. It stores the time as hour *
 * 100 + minute on the activity and in preferences, shows it formatted, then reapplies the
 * schedule.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;

class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final BatteryScheduleClickListener listener;

    StartTimeSetListener(BatteryScheduleClickListener batteryScheduleClickListener) {
        this.listener = batteryScheduleClickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // For 7:05 this gives 705, which the click listener splits back into hour and minute with
        // / 100 and % 100.
        int time = (hour * 100) + minute;
        this.listener.activity.startTime = time;
        this.listener.activity.startTimeText.setText(this.listener.activity.formatTime(hour, minute));
        this.listener.activity.preferences.putInt(SharedPrefs.KEY_START_TIME, time);
        this.listener.activity.applySchedule();
    }
}
