package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {

    private final BatteryAddModeActivity activity;
    DropdownItemClickListener(BatteryAddModeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes TIMEOUT_LABELS, so the list must not show more items than the array
        // holds. The label and batteryMode take the timeout at the same index.
        activity.screenTimeoutSecond.setText(BatteryAddModeActivity.TIMEOUT_LABELS[position]);
        activity.batteryMode.setScreenTimeout(BatteryAddModeActivity.DELAY_VALUES_MS[position]);
        activity.screenTimeoutDialog.dismiss();
    }
}
