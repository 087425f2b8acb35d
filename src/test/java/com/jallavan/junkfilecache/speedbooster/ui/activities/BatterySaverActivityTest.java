/*
 * Robolectric tests for BatterySaverActivity. Setup waits behind a write-settings grant dialog
 * (request 222). Once allowed, the screen shows the level and charge state from
 * ACTION_BATTERY_CHANGED and loads the user apps in the background. The optimise button goes
 * through overlay (419), accessibility (555) and notification-policy (549) requests before it
 * applies the savings and opens AlreadyBoostActivity. Helpers set the AppOps write-settings mode,
 * install fake packages and wait for the app list.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.model.ObjBattery;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.GrantBatteryDialog;
import com.jallavan.junkfilecache.speedbooster.ui.service.MyAccessibilityService;
import com.jallavan.junkfilecache.speedbooster.ui.service.PermissionAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the write-settings AppOps mode for this app's uid and package. MODE_ERRORED brings up
     * the grant dialog; MODE_ALLOWED lets the screen set itself up.
     */
    private void setWriteSettings(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Installs a package with only a name, a label and the given ApplicationInfo flags, so that
     * each test controls which flags the app list filter sees.
     */
    private void installApp(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Polls for up to 3000 × 10 ms (30 s). Each round idles the main looper so the result of the
     * background load can reach the screen; the adapter being set means the list has loaded.
     */
    private static void waitForAppList(BatterySaverActivity activity) throws InterruptedException {
        for (int i = 0; i < 3000 && activity.rvBatteryModeBatteryActivity.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("app list never loaded", activity.rvBatteryModeBatteryActivity.getAdapter());
    }

    /**
     * Builds a battery broadcast. In BatteryManager terms, status 2 is charging, 3 is discharging
     * and 5 is full.
     */
    private Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("status", status);
    }

    @Test
    public void withoutWriteSettingsTheDialogAsksFirst() {
        setWriteSettings(AppOpsManager.MODE_ERRORED);
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GrantBatteryDialog);
        assertTrue(dialog.isShowing());

        // OK opens this app's write-settings page and waits for request 222.
        dialog.findViewById(R.id.tv_ok_grant_battery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(222, request.requestCode);
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());
        assertFalse(dialog.isShowing());

        // Granted on that page: the screen sets itself up.
        setWriteSettings(AppOpsManager.MODE_ALLOWED);
        // Sent as sticky before the result comes back, so the screen can read the current level as
        // soon as it registers for battery changes.
        app.sendStickyBroadcast(battery(40, 3));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("40", activity.tvPercentBatteryActivity.getText().toString());
    }

    @Test
    public void cancelOrDenialFinishes() {
        setWriteSettings(AppOpsManager.MODE_ERRORED);
        BatterySaverActivity cancelled = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        // Cancelling the dialog closes the screen. A RESULT_CANCELED from the settings page below
        // closes it too.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_grant_battery).performClick();
        assertTrue(cancelled.isFinishing());

        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_grant_battery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsLevelChargingFullAndTheUserApps() throws Exception {
        // Four apps: a plain one, a system one, one with a large heap and a stopped one. Only the
        // plain app and the large-heap app should be listed.
        installApp("com.example.notes", "Notes", 0);
        installApp("com.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        installApp("com.example.game", "Game", ApplicationInfo.FLAG_LARGE_HEAP);
        installApp("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        app.sendStickyBroadcast(battery(57, 2));
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();

        assertEquals("57", activity.tvPercentBatteryActivity.getText().toString());
        assertEquals(57, activity.pgPercentBatteryActivity.getProgress());
        // While charging, the charging icon shows and the percent container is hidden. A full
        // battery reverses both.
        assertEquals(View.VISIBLE, activity.ivBatteryChargingBatteryActivity.getVisibility());
        assertEquals(View.GONE, activity.lnPercentContainerBatteryActivity.getVisibility());

        // An ordinary broadcast, delivered only when the main looper is idled.
        app.sendBroadcast(battery(100, 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.charged), activity.tvStatusBatteryActivity.getText().toString());
        assertEquals(View.GONE, activity.ivBatteryChargingBatteryActivity.getVisibility());
        assertEquals(View.VISIBLE, activity.lnPercentContainerBatteryActivity.getVisibility());

        waitForAppList(activity);
        String apps = "";
        for (ObjBattery item : activity.batteryList) {
            // Each name is followed by a space so that contains() matches whole package names, and
            // the assertion message prints the list if the check fails.
            apps += item.getmPackageName() + " ";
        }
        assertTrue(apps, apps.contains("com.example.notes ") && apps.contains("com.example.game ")
                && !apps.contains("com.example.phone") && !apps.contains("com.example.stopped"));
        assertTrue(activity.btAddModeBatteryActivity.isEnabled());
        assertEquals(View.GONE, activity.pbLoadDataAppBatteryActivity.getVisibility());
    }

    @Test
    public void optimiseGoesThroughTheGatesThenSavesAndShowsTheResult() throws Exception {
        // Bluetooth, brightness 200, auto-sync and the normal ringer all start in the on state, so
        // the assertions at the end show that saving turned each of them down.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        ContentResolver.setMasterSyncAutomatically(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        waitForAppList(activity);

        // This button starts the optimise chain. Its first step asks for overlay permission with
        // request 419.
        activity.btAddModeBatteryActivity.performClick();
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(419, overlay.requestCode);
        // The permission is granted before the result arrives, because the screen checks it when
        // the result comes back.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult accessibility = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(555, accessibility.requestCode);
        // As it asks for accessibility, the screen also starts PermissionAccessibilityService.
        assertEquals(PermissionAccessibilityService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Still off: the screen waits.
        shadowOf(activity).receiveResult(accessibility.intent, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
        // Turns accessibility on and lists this app's service as package/class, which lets the
        // next result move on to the notification-policy request.
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + MyAccessibilityService.class.getName());
        shadowOf(activity).receiveResult(accessibility.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult policy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(549, policy.requestCode);
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        shadowOf(activity).receiveResult(policy.intent, Activity.RESULT_OK, null);

        // The spin plays, then the savings are written.
        assertEquals(View.VISIBLE, activity.lnFinishBatterySaverActivity.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
        assertFalse(bluetooth.isEnabled());
        // The saved brightness is 20, down from the 200 set at the start.
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        Intent last = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlreadyBoostActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("BatterySaverActivity", last.getStringExtra("NAME_ACTIVITY"));
    }

    @Test
    public void savingWorksWithoutBluetooth() {
        // No Bluetooth adapter exists, so saving must still finish and set brightness 20. The
        // default of 0 makes the check fail if the setting was never written.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        activity.applySavingAndFinish();
        assertTrue(activity.isFinishing());
        assertEquals(20, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }
}
