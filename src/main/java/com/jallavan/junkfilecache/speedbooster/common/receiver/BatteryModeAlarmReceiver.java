/*
 * Switches the device between stored battery modes on a daily schedule. scheduleStart and
 * scheduleStop each set a daily repeating wakeup alarm that broadcasts back to this receiver with
 * a mode id. onReceive looks that mode up in the database through BatteryModeDao and hands it to
 * DeviceSettings.apply. Scheduling enables BootCompletedReceiver so that the alarms can be set
 * again after a restart, and cancelAlarms removes both alarms and disables it. The start and stop
 * alarms use request codes 1 and 2, which keeps them independent of each other.
 */
package com.jallavan.junkfilecache.speedbooster.common.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.jallavan.junkfilecache.speedbooster.common.helper.DeviceSettings;
import com.jallavan.junkfilecache.speedbooster.common.model.BatteryMode;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.BatteryModeDao;

import java.util.Calendar;

public class BatteryModeAlarmReceiver extends BroadcastReceiver {
    /**
     * Opened lazily on the first broadcast and closed again at the end of each onReceive.
     */
    private BatteryModeDao batteryModeHelper;
    private AlarmManager alarmManager;
    private PendingIntent startIntent;
    private PendingIntent stopIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (batteryModeHelper == null) {
            batteryModeHelper = new BatteryModeDao(context);
            batteryModeHelper.open();
        }

        // Expects an intent built by scheduleStart or scheduleStop, with extras present; getInt
        // yields 0 if the id key is absent.
        Bundle bundle = intent.getExtras();
        int modeId = bundle.getInt("INTENT_EXTRA_BATTERY_MODE_ID");
        BatteryMode mode = batteryModeHelper.getBatteryMode(modeId);

        // When no mode matches the id, only an error is logged and the device settings stay as
        // they are.
        if (mode != null) {
            DeviceSettings.apply(context, mode);
        } else {
            Log.e("TAG", "BATERRY MODE = NULLLLLLLLLLLLLL");
        }

        // The database and its helper are both released after the lookup, whether or not a mode
        // was found.
        batteryModeHelper.closeDatabase();
        batteryModeHelper.closeHelper();
    }

    /**
     * Sets the daily alarm that applies startModeID, replacing any earlier start alarm.
     */
    public void scheduleStart(Context context, int time, int startModeID) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // time encodes hours times 100 plus minutes, so 2230 gives 22:30 and 800 gives 08:00. The
        // date stays today, and the seconds and milliseconds keep their current values.
        calendar.set(Calendar.HOUR_OF_DAY, time / 100);
        calendar.set(Calendar.MINUTE, time % 100);

        Intent intent = new Intent(context, BatteryModeAlarmReceiver.class);
        intent.putExtra("INTENT_EXTRA_BATTERY_MODE_ID", startModeID);

        // Setting the same request-code-1 PendingIntent again replaces the earlier start alarm
        // instead of adding a second one; FLAG_UPDATE_CURRENT gives it the new mode id.
        startIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, startIntent);

        // Enabling the boot receiver lets BootCompletedReceiver re-create the schedule after a
        // reboot, since alarms do not survive one.
        ComponentName receiver = new ComponentName(context, BootCompletedReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Works like scheduleStart but with request code 2, so a new stop alarm replaces only the
     * earlier stop alarm and swaps in the new stop mode id.
     */
    public void scheduleStop(Context context, int time, int stopModeID) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, time / 100);
        calendar.set(Calendar.MINUTE, time % 100);

        Intent intent = new Intent(context, BatteryModeAlarmReceiver.class);
        intent.putExtra("INTENT_EXTRA_BATTERY_MODE_ID", stopModeID);

        stopIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, stopIntent);

        ComponentName receiver = new ComponentName(context, BootCompletedReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Rebuilds both PendingIntents by request code (extras play no part in matching), so alarms
     * set from any instance are cancelled. The boot receiver is disabled in every case.
     */
    public void cancelAlarms(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        startIntent = PendingIntent.getBroadcast(context, 1, new Intent(context, BatteryModeAlarmReceiver.class), 0);
        stopIntent = PendingIntent.getBroadcast(context, 2, new Intent(context, BatteryModeAlarmReceiver.class), 0);
        if (alarmManager != null) {
            if (startIntent != null) {
                alarmManager.cancel(startIntent);
            }
            if (stopIntent != null) {
                alarmManager.cancel(stopIntent);
            }
        }

        ComponentName receiver = new ComponentName(context, BootCompletedReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Disabling the boot receiver keeps a reboot from setting the cancelled alarms again.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
