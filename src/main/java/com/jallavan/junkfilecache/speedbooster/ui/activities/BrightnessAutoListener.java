/*
 * Keeps the brightness controls in step with the auto checkbox. It stores the choice in
 * batteryMode, enables the seek bar only while auto is off, and labels the setting either as auto
 * or by the bar's current value.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.widget.CompoundButton;

import com.jallavan.junkfilecache.speedbooster.R;

class BrightnessAutoListener implements CompoundButton.OnCheckedChangeListener{
    final BatteryAddModeActivity activity;
    BrightnessAutoListener (BatteryAddModeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.batteryMode.setBrightnessAuto(isChecked);
        // The seek bar is usable only while auto is off.
        activity.brightnessSeekBar.setEnabled(!isChecked);

        if (isChecked) {
            activity.brightnessSecond.setText(activity.getString(R.string.str_auto));
        } else {
            // With auto off, the label reads maximum at the top, minimum at 0, and an integer
            // percent anywhere else; e.g. progress 128 of max 255 gives 12800/255 = 50%.
            if (activity.brightnessSeekBar.getProgress() == activity.brightnessSeekBar.getMax()) {
                activity.brightnessSecond.setText(activity.getString(R.string.maximum));
            } else if(activity.brightnessSeekBar.getProgress() == 0) {
                activity.brightnessSecond.setText(activity.getString(R.string.minimum));
            } else {
                activity.brightnessSecond.setText(String.valueOf((activity.brightnessSeekBar.getProgress() * 100 / activity.brightnessSeekBar.getMax())) + "%");
            }
        }
    }
}
