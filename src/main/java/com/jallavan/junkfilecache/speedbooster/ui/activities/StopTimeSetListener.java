/*
 * Receives the stop time chosen in the schedule's TimePickerDialog. It stores the time as hour *
 * 100 + minute on the activity and in preferences, shows it formatted, then reapplies the
 * schedule.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;

class StopTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final BatteryScheduleClickListener listener;

    StopTimeSetListener(BatteryScheduleClickListener batteryScheduleClickListener) {
        this.listener = batteryScheduleClickListener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // For 23:45 this gives 2345, which the click listener splits back into hour and minute
        // with / 100 and % 100.
        int time = (hour * 100) + minute;
        this.listener.activity.stopTime = time;
        this.listener.activity.stopTimeText.setText(this.listener.activity.formatTime(hour, minute));
        this.listener.activity.preferences.putInt(SharedPrefs.KEY_STOP_TIME, time);
        this.listener.activity.applySchedule();
    }
}
