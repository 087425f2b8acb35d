/*
 * Subclassing TypeToken captures ArrayList<BatteryMode> as a full generic type, which Gson needs
 * to turn a JSON array into a list of BatteryMode objects.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import com.google.gson.reflect.TypeToken;
import com.jallavan.junkfilecache.speedbooster.common.model.BatteryMode;

import java.util.ArrayList;

class BatteryModeListToken extends TypeToken<ArrayList<BatteryMode>> {
    final BatteryScheduleActivity activity;

    BatteryModeListToken(BatteryScheduleActivity batteryScheduleActivity) {
        this.activity = batteryScheduleActivity;
    }
}
