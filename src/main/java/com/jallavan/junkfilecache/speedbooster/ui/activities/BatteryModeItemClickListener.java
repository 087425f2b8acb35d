/*
 * Handles taps and long presses on the battery mode list in the schedule screen's picker dialog. A
 * tap stores the chosen mode's id under the in- or out-of-schedule key, shows its name in the
 * matching row, records the position, reapplies the schedule and closes the dialog. A long press
 * closes the dialog and opens the mode editor. Both paths index modes and modeNames by the same
 * position, so those two lists must stay in the same order and length.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;

class BatteryModeItemClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final BatteryScheduleActivity activity;

    BatteryModeItemClickListener(BatteryScheduleActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pickingInScheduleMode is set by the click that opened the picker. True fills the in-schedule
        // slot and false the out-of-schedule slot.
        if (activity.pickingInScheduleMode) {
            activity.preferences.putInt(SharedPrefs.KEY_MODE_IN_TIME, activity.modes.get(position).getId());
            activity.scheduleSecondText.setText(activity.modeNames.get(position));
            activity.startModeIndex = position;
        } else {
            activity.preferences.putInt(SharedPrefs.KEY_MODE_OUT_TIME, activity.modes.get(position).getId());
            activity.outScheduleSecondText.setText(activity.modeNames.get(position));
            activity.stopModeIndex = position;
        }
        activity.applySchedule();
        activity.modePickerDialog.dismiss();
    }

    /**
     * A long press opens the mode on the add/edit screen in edit mode.
     */
    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.modePickerDialog.dismiss();
        // putExtra accepts the BatteryMode object only because it is Serializable or Parcelable.
        activity.startActivity(new Intent(activity, BatteryAddModeActivity.class)
                .putExtra("INTENT_EXTRA_ADD_MODE", 1)
                .putExtra("INTENT_EXTRA_BATTERY_MODE", activity.modes.get(position)));
        // Returning true consumes the long press, so no ordinary item click follows for the same
        // touch.
        return true;
    }
}
