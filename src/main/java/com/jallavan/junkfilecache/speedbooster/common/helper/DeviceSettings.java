/*
 * Applies one BatteryMode to the device in a fixed order: brightness mode and level, screen-off
 * timeout, Wi-Fi, Bluetooth, mobile data, master auto-sync and ringer mode. The three
 * Settings.System writes share one try, so a refused write-settings grant skips the rest of that
 * group but not the Wi-Fi step or the steps after it. No state is kept between calls, and the mode
 * is only read.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jallavan.junkfilecache.speedbooster.common.model.BatteryMode;

/**
 * Writes a battery mode to the device. The Settings.System writes need the write-settings grant;
 * mobile data can be switched only where the platform lets this app do it (API 26 and a carrier or
 * system privilege), so elsewhere that one step is skipped.
 */
public class DeviceSettings {
    private static final String TAG = "DeviceSettings";

    public static void apply(Context context, BatteryMode mode) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // The level is written only in manual mode. In automatic mode the stored level is left
            // as it was.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode.isBrightnessAuto()
                    ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            if (!mode.isBrightnessAuto()) {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, mode.getBrightnessLevel());
            }
            // The value is in milliseconds, so the BatteryMode default of 30000 is 30 seconds.
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, mode.getScreenTimeout());
        } catch (SecurityException e) {
            Log.e(TAG, "No write-settings access", e);
        }

        // The service comes from the application context so it is not tied to the calling
        // activity. It can be null on a device without Wi-Fi, and then this step is skipped.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(mode.isWifi());
        }

        // getDefaultAdapter returns null when the device has no Bluetooth, and then the Bluetooth
        // step is skipped.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (mode.isBluetooth()) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                telephonyManager.setDataEnabled(mode.isData());
            } catch (SecurityException e) {
                Log.e(TAG, "Mobile data cannot be switched by this app", e);
            }
        }

        // This is the master switch, so it turns auto-sync on or off for all accounts at once.
        ContentResolver.setMasterSyncAutomatically(mode.isAutosync());

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        try {
            // With the vibrate flag on, the ringer goes to vibrate. With it off, the ringer goes
            // back to normal ring, never to silent.
            audioManager.setRingerMode(mode.isVibrate() ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
            // Leaving Do Not Disturb needs notification policy access.
            Log.e(TAG, "Ringer mode not changed", e);
        }
    }
}
