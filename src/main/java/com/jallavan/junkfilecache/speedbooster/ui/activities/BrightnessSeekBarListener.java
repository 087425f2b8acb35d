/*
 * Shows the brightness slider's position as a label while it moves, and stores the level in
 * batteryMode only when the user lets go.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.widget.SeekBar;

import com.jallavan.junkfilecache.speedbooster.R;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final BatteryAddModeActivity activity;
    BrightnessSeekBarListener (BatteryAddModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The ends are labelled maximum and minimum. In between, the label is progress*100/max
        // with integer division; e.g. 3 of 10 gives 30%.
        if(activity.brightnessSeekBar.getProgress() == activity.brightnessSeekBar.getMax() || activity.brightnessSeekBar.getProgress() == 0) {
            activity.brightnessSecond.setText(activity.getString(activity.brightnessSeekBar.getProgress() == activity.brightnessSeekBar.getMax() ? R.string.maximum : R.string.minimum));
        } else {
            activity.brightnessSecond.setText(String.valueOf(progress * 100 / activity.brightnessSeekBar.getMax()) + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Because the level is saved on release, a setProgress call from code updates the label
        // but not the stored level.
        activity.batteryMode.setBrightnessLevel(seekBar.getProgress());
    }
}
