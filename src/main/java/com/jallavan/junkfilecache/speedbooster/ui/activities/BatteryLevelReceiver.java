/*
 * Updates the battery screen from battery broadcasts. It shows the level as text and on the
 * progress bar and logs it to analytics. Then it picks the charging display from the status extra.
 * Charging shows the charging icon in place of the percent block. Full hides the icon and sets the
 * status text to the charged string. Any other status just hides the icon.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;

class BatteryLevelReceiver extends BroadcastReceiver {

    private final BatterySaverActivity activity;

    BatteryLevelReceiver(BatterySaverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing level extra reads as 0, so the text and bar show 0 instead of failing.
        int level = intent.getIntExtra("level", 0);
        activity.tvPercentBatteryActivity.setText(String.valueOf(level));
        AnalyticsTracker.getInstance(activity).logEvent("% Battery: " + String.valueOf(level));
        activity.pgPercentBatteryActivity.setProgress(level);
        // A missing status reads as -1, which matches neither constant and lands in the
        // not-charging branch.
        int status = intent.getIntExtra("status", -1);
        // Status 2 is charging: the charging icon takes the percent's place.
        activity.lnPercentContainerBatteryActivity.setVisibility(View.VISIBLE);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            Log.e(BatterySaverActivity.CLASS_NAME, "onReceive:  Pin đang sạc");
            activity.ivBatteryChargingBatteryActivity.setVisibility(View.VISIBLE);
            activity.lnPercentContainerBatteryActivity.setVisibility(View.GONE);

        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            Log.e(BatterySaverActivity.CLASS_NAME, "onReceive:  Pin đã full");
            activity.ivBatteryChargingBatteryActivity.setVisibility(View.GONE);
            activity.tvStatusBatteryActivity.setText(activity.getString(R.string.charged));
        } else {
            Log.e(BatterySaverActivity.CLASS_NAME, "onReceive:  Chưa ở chế độ sạc pin");
            activity.ivBatteryChargingBatteryActivity.setVisibility(View.GONE);
        }
    }
}
