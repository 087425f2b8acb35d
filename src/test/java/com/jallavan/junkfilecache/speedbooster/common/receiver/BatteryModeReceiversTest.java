/*
 * Robolectric tests of the two receivers behind scheduled battery modes. The alarm receiver
 * applies the mode whose id arrives in its intent extra, and the boot receiver re-arms the
 * schedule's alarms. The mode test first sets every device setting away from mode 1's values, so
 * each assertion shows a change the receiver made. The boot test stores the schedule in
 * AppPreferences before each delivery.
 */
package com.jallavan.junkfilecache.speedbooster.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jallavan.junkfilecache.speedbooster.common.helper.AppPreferences;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.BatteryModeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryModeReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    /**
     * Delivers the alarm intent straight to the receiver, with the mode id in the extra it reads.
     */
    private void receiveMode(int id) {
        new BatteryModeAlarmReceiver().onReceive(app, new Intent(app, BatteryModeAlarmReceiver.class)
                .putExtra("INTENT_EXTRA_BATTERY_MODE_ID", id));
    }

    /**
     * Reads a system setting; Settings.System.getInt throws if the setting was never written.
     */
    private int system(String name) throws Settings.SettingNotFoundException {
        return Settings.System.getInt(resolver, name);
    }

    @Test
    public void alarmAppliesTheStoredModeByItsId() throws Exception {
        // Opening the DAO creates the table with its two default modes.
        new BatteryModeDao(app).open().closeDatabase();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Everything starts on with a 2-minute timeout, the opposite of mode 1, so mode 1's
        // changes show.
        wifi.setWifiEnabled(true);
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(telephony).setDataEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 120000);

        // An unknown id changes nothing.
        receiveMode(99);
        // Timeout and Wi-Fi are unchanged, so an unknown id is ignored and not applied as some
        // default.
        assertEquals(120000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled());

        // Mode 1: manual brightness 20, 15 s, everything off, vibrate.
        receiveMode(1);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(20, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertFalse(telephony.isDataEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // Mode 2: auto brightness, 1 min, Wi-Fi, data and sync on, Bluetooth off, ringer on.
        receiveMode(2);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
        // The brightness level reads 20 after mode 2 as well.
        assertEquals(20, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertTrue(telephony.isDataEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void bootSetsTheAlarmsAgainOnlyWhenTheScheduleIsOn() {
        AppPreferences prefs = AppPreferences.getInstance(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        // With the schedule off, boot sets no alarm.
        prefs.putBoolean(SharedPrefs.KEY_SCHEDULE_ON_OFF, false);
        new BootCompletedReceiver().onReceive(app, boot);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        prefs.putBoolean(SharedPrefs.KEY_SCHEDULE_ON_OFF, true);
        // Start 2230 and stop 630, with mode 1 for inside the window and mode 2 for outside it.
        prefs.putInt(SharedPrefs.KEY_START_TIME, 2230);
        prefs.putInt(SharedPrefs.KEY_STOP_TIME, 630);
        prefs.putInt(SharedPrefs.KEY_MODE_IN_TIME, 1);
        prefs.putInt(SharedPrefs.KEY_MODE_OUT_TIME, 2);
        new BootCompletedReceiver().onReceive(app, boot);

        // Two alarms whose mode extras sum to 1 + 2 = 3, matching the in and out modes.
        assertEquals(2, alarms.getScheduledAlarms().size());
        int modes = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            modes += shadowOf(alarm.operation).getSavedIntent().getIntExtra("INTENT_EXTRA_BATTERY_MODE_ID", 0);
        }
        assertEquals(1 + 2, modes);
        // After a boot with the schedule on, the boot receiver component is expected to be
        // enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, BootCompletedReceiver.class)));
    }
}
