/*
 * Routes clicks on the battery schedule screen. The two mode rows set which slot the mode picker
 * fills and then open it, and the up button closes the screen. The start and stop time rows open a
 * 24-hour TimePickerDialog preset from the stored time. The chosen time is handled by
 * StartTimeSetListener or StopTimeSetListener, which reach the activity through this listener's
 * activity field.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.TimePickerDialog;
import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;

class BatteryScheduleClickListener implements View.OnClickListener {
    final BatteryScheduleActivity activity;

    BatteryScheduleClickListener(BatteryScheduleActivity batteryScheduleActivity) {
        this.activity = batteryScheduleActivity;
    }

    @Override
    public void onClick(View view) {
        int hours;
        boolean is24Hour = true;
        // While the schedule switch is off, every click is ignored except the up button, so the
        // rows cannot be edited.
        if (activity.scheduleSwitch.isChecked() || view.getId() == R.id.activity_battery_schedule_bt_up) {
            switch (view.getId()) {
                case R.id.activity_battery_out_schedule_container:
                    // pickingInScheduleMode tells the mode picker which slot to fill: false stores the
                    // out-of-schedule mode, true the in-schedule mode.
                    activity.pickingInScheduleMode = false;
                    activity.showModePicker();
                    return;
                case R.id.activity_battery_schedule_bt_up:
                    activity.finish();
                    return;
                case R.id.activity_battery_schedule_container:
                    activity.pickingInScheduleMode = true;
                    activity.showModePicker();
                    return;
                case R.id.activity_battery_schedule_start_time_container:
                    // Times are stored as hour * 100 + minute
                    hours = activity.startTime / 100;
                    int mins = activity.startTime % 100;
                    // A new dialog is built only when none is showing, so repeated taps do not
                    // stack pickers. The reference is kept on the activity, so the start and stop
                    // rows share this check.
                    if (activity.timePicker == null || !activity.timePicker.isShowing()) {
                        activity.timePicker = new TimePickerDialog(activity, new StartTimeSetListener(this), hours, mins, is24Hour);
                        activity.timePicker.setTitle(activity.getString(R.string.battery_schedule_select_time));
                        activity.timePicker.show();
                        return;
                    }
                    return;
                case R.id.activity_battery_schedule_stop_time_container:
                    hours = activity.stopTime / 100;
                    int minutes = activity.stopTime % 100;
                    if (activity.timePicker == null || !activity.timePicker.isShowing()) {
                        activity.timePicker = new TimePickerDialog(activity, new StopTimeSetListener(this), hours, minutes, is24Hour);
                        activity.timePicker.setTitle(activity.getString(R.string.battery_schedule_select_time));
                        activity.timePicker.show();
                    }
                default:
            }
        }
    }
}
