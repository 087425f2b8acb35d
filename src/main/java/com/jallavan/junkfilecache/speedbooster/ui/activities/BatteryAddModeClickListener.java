/*
 * Handles each tap on the battery mode editor by view id. A feature row flips its toggle and
 * copies the new checked state into the activity's batteryMode. The brightness row only opens or
 * closes its slider panel, and the timeout row opens a dialog. Save either inserts a new named
 * mode or updates the current one. It then shares the close path with the back and cancel buttons.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;

class BatteryAddModeClickListener implements View.OnClickListener {


    private final BatteryAddModeActivity activity;
    BatteryAddModeClickListener(BatteryAddModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_mode_bluetooth_container:
                // The toggle is flipped first and then read back, so the mode stores the state now
                // on screen; e.g. off becomes on, then setBluetooth(true).
                activity.bluetoothToggle.setChecked(!activity.bluetoothToggle.isChecked());
                activity.batteryMode.setBluetooth(activity.bluetoothToggle.isChecked());
                return;
            case R.id.activity_add_mode_wifi_container:
                activity.wifiToggle.setChecked(!activity.wifiToggle.isChecked());
                activity.batteryMode.setWifi(activity.wifiToggle.isChecked());
                return;
            case R.id.activity_add_mode_autosync_container:
                activity.autosyncToggle.setChecked(!activity.autosyncToggle.isChecked());
                activity.batteryMode.setAutosync(activity.autosyncToggle.isChecked());
                return;
            case R.id.activity_add_mode_vibrate_container:
                activity.vibrateToggle.setChecked(!activity.vibrateToggle.isChecked());
                activity.batteryMode.setVibrate(activity.vibrateToggle.isChecked());
                return;
            case R.id.activity_add_mode_brightness_container:
                // Only the panel's visibility changes here; the brightness value itself is stored
                // by the seek bar and auto listeners.
                if(activity.expandBrightnessBox.isChecked()) {
                    activity.expandBrightnessBox.setChecked(false);
                    activity.brightnessChangeContainer.setVisibility(View.GONE);
                } else {
                    activity.expandBrightnessBox.setChecked(true);
                    activity.brightnessChangeContainer.setVisibility(View.VISIBLE);
                }
                return;
            case R.id.activity_add_mode_data_container:
                activity.dataToggle.setChecked(!activity.dataToggle.isChecked());
                activity.batteryMode.setData(activity.dataToggle.isChecked());
                return;
            case R.id.activity_add_mode_screen_timeout_container:
                activity.showTimeoutDialog();
                return;
            case R.id.activity_battery_add_mode_button_save:
                // An addMode of 2, the INTENT_EXTRA_ADD_MODE value the battery screen sends for a
                // new mode, takes the insert path; any other value saves over the mode being
                // edited.
                if(activity.addMode == 2) {
                    // matches("") is true only for an exact empty string, so a name made of spaces
                    // gets past this check. Both checks return before anything is written, which
                    // leaves the screen open with the notice shown.
                    if (activity.nameEdit.getText().toString().matches("")) {
                        activity.nameStatus.setVisibility(View.VISIBLE);
                        activity.nameStatus.setText(activity.getString(R.string.notice_name_null));
                        return;
                    }
                    if (activity.modeDao.existsByName(activity.nameEdit.getText().toString())) {
                        activity.nameStatus.setVisibility(View.VISIBLE);
                        activity.nameStatus.setText(activity.getString(R.string.notice_name_exist));
                        return;
                    }
                    activity.batteryMode.setName(activity.nameEdit.getText().toString());
                    activity.modeDao.insertBatteryMode(activity.batteryMode);
                    activity.nameStatus.setVisibility(View.GONE);
                } else {
                    // Edits skip the empty and duplicate checks, so the name is saved exactly as
                    // typed.
                    activity.batteryMode.setName(activity.nameEdit.getText().toString());
                    activity.modeDao.updateBatteryMode(activity.batteryMode);
                }
                // After saving, falls through to close the screen
            case R.id.activity_battery_add_mode_bt_up:
            case R.id.activity_battery_add_mode_button_cancel:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
