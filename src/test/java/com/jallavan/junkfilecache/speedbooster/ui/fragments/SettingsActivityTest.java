/*
 * Robolectric tests of the settings screen, each starting from a live home activity built in
 * setUp. Settings screens are opened through open, which records every controller. tearDown then
 * destroys any screen still alive, the optional service and the home activity. Switches are
 * flipped by clicking their row or by a down and up touch pair on the SwitchButton, and each
 * action is followed by a one-second main-looper idle. Results are read from the shadow
 * application's started-service and started-activity queues, the last sent broadcast, and the
 * ENABLE_NOTIFY and ENABLE_FLOATING flags in SharedPrefs.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;
import com.jallavan.junkfilecache.speedbooster.ui.activities.AppManagerActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainActivity;
import com.jallavan.junkfilecache.speedbooster.ui.service.NotifyAndFloatingService;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Application app;
    private ShadowApplication shadowApp;
    private ActivityController<MainActivity> home;
    /**
     * Every settings screen a test opens, kept so tearDown can destroy those the test did not
     * close itself.
     */
    private final List<ActivityController<SettingsActivity>> screens = new ArrayList<>();
    private ServiceController<NotifyAndFloatingService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Settings is reached from the home screen, which must be alive (it holds the more-apps list).
        home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Drops whatever the home screen started while coming up, so a test's first
        // getNextStartedActivity sees only what the test caused.
        shadowApp.clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        for (ActivityController<SettingsActivity> c : screens) {
            // Screens already closed through close are skipped, so no controller is destroyed
            // twice.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        if (service != null) service.destroy();
        home.pause().stop().destroy();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next second of fake time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private SettingsActivity open(Intent intent) {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    private void close(SettingsActivity a) {
        // Matches by identity against the recorded controllers; an activity not opened through
        // open is left alone.
        for (ActivityController<SettingsActivity> c : screens) if (c.get() == a) c.pause().stop().destroy();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * A down and an up at (5, 5) with the same timestamp form a quick tap, which the tests rely on
     * to flip the switch.
     */
    private static void tap(SwitchButton sb) {
        long t = SystemClock.uptimeMillis();
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private static SwitchButton notifySwitch(Activity a) {
        return (SwitchButton) a.findViewById(R.id.switch_on_off_notify);
    }

    private static SwitchButton floatingSwitch(Activity a) {
        return (SwitchButton) a.findViewById(R.id.switch_on_off_floating);
    }

    private boolean pref(String key) {
        // A key never written reads as false.
        return SharedPrefs.getInstance(app).getBoolean(key, false);
    }

    /**
     * Takes the first queued service start and checks its action and target, then requires the
     * queue to be empty, so a second start fails with acted twice.
     */
    private void assertServiceStartedOnce(String action) {
        Intent started = shadowApp.getNextStartedService();
        assertEquals(action, started.getAction());
        assertEquals(NotifyAndFloatingService.class.getName(), started.getComponent().getClassName());
        assertNull("acted twice", shadowApp.getNextStartedService());
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowApp.getBroadcastIntents();
        // Action of the most recent broadcast, or null when none has been sent.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    private void runService() {
        // Only create runs, with no start command; a created service counts as running for the
        // screen, and without it a saved choice is dropped, as the notify-dropped test shows.
        service = Robolectric.buildService(NotifyAndFloatingService.class).create();
    }

    @Test
    public void homeSettingsIconOpensSettingsWithDeviceInfoAndRows() {
        // Brand and model are given in mixed case so the upper-cased device name can be checked.
        ShadowBuild.setBrand("acme");
        ShadowBuild.setModel("Phone 7");
        ShadowBuild.setVersionRelease("15");
        click(home.get(), R.id.iv_settings_main_activity);
        Intent toSettings = shadowApp.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());

        SettingsActivity s = open(toSettings);
        assertEquals("ACME PHONE 7", ((TextView) s.findViewById(R.id.tv_name_device)).getText().toString());
        assertEquals("15", ((TextView) s.findViewById(R.id.tv_version_phone)).getText().toString());
        // Only the unit suffix of the memory text is checked, not the amount.
        assertTrue(((TextView) s.findViewById(R.id.tv_cpu_settings_fragment)).getText().toString().endsWith(" GB"));
        // With no promoted apps set on the home screen, the more-apps section stays hidden.
        assertEquals(View.GONE, s.findViewById(R.id.ln_item_more_app).getVisibility());

        click(s, R.id.rl_rate_app_fragment_settings);
        Intent rate = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
        click(s, R.id.ln_share_app_settings_fragment);
        Intent share = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        click(s, R.id.rl_app_mgr_settings_act);
        assertEquals(AppManagerActivity.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotedAppsShowUnlessOneIsInstalled() {
        ArrayList<MoreAppModel> promo = new ArrayList<>();
        MoreAppModel m = new MoreAppModel();
        m.setName("Promo");
        m.setPackageName("com.promo.app");
        promo.add(m);
        // The more-apps list lives on the home activity, so it is set there before settings opens.
        home.get().setMoreApps(promo);
        SettingsActivity s = open(null);
        assertEquals(View.VISIBLE, s.findViewById(R.id.ln_item_more_app).getVisibility());
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.rv_more_app_settings_activity)).getAdapter().getItemCount());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.promo.app";
        // Once the promoted package is installed, a newly opened screen hides the section, so the
        // installed check runs on open and removes the only entry.
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals(View.GONE, open(null).findViewById(R.id.ln_item_more_app).getVisibility());
    }

    @Test
    public void notifySwitchStartsServiceStopsByBroadcastAndIsKept() {
        SettingsActivity s = open(null);
        // Clicking the row, not the switch itself, turns notifications on: one ACTION_ADD_NOTIFY
        // start, a checked switch and a saved flag.
        click(s, R.id.rl_on_off_notify);
        assertServiceStartedOnce("ACTION_ADD_NOTIFY");
        assertTrue(notifySwitch(s).isChecked());
        assertTrue(pref("ENABLE_NOTIFY"));

        // The service must exist before the screen is reopened, or the saved choice would be
        // dropped as in the next test.
        runService();
        close(s);
        s = open(null);
        assertTrue(notifySwitch(s).isChecked());
        // Turning off goes through a broadcast rather than a service start, so the service queue
        // stays empty.
        tap(notifySwitch(s));
        assertEquals("ACTION_REMOVE_NOTIFY", lastBroadcast());
        assertFalse(notifySwitch(s).isChecked());
        assertFalse(pref("ENABLE_NOTIFY"));
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void notifyChoiceIsDroppedWhenServiceIsNotRunning() {
        // A saved true flag with no service created: opening the screen unchecks the switch and
        // writes the flag back to false.
        SharedPrefs.getInstance(app).putBoolean("ENABLE_NOTIFY", true);
        SettingsActivity s = open(null);
        assertFalse(notifySwitch(s).isChecked());
        assertFalse(pref("ENABLE_NOTIFY"));
    }

    @Test
    public void floatingSwitchStartsServiceStopsByBroadcastAndIsKept() {
        // With overlay permission granted, tapping the switch starts the service directly, even
        // though the row is hidden at this API level.
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity s = open(null);
        // From API 26 on the row is hidden.
        assertEquals(View.GONE, s.findViewById(R.id.rl_on_off_floating).getVisibility());
        tap(floatingSwitch(s));
        assertServiceStartedOnce("ACTION_ADD_FLOATING_VIEW");
        assertTrue(pref("ENABLE_FLOATING"));

        runService();
        close(s);
        s = open(null);
        assertTrue(floatingSwitch(s).isChecked());
        tap(floatingSwitch(s));
        assertEquals("ACTION_REMOVE_FLOATING_VIEW", lastBroadcast());
        assertFalse(pref("ENABLE_FLOATING"));
    }

    @Test
    public void overlayPermissionIsAskedAndRecheckedOnReturn() {
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity s = open(null);
        tap(floatingSwitch(s));
        // Without permission, the tap starts the overlay settings screen for this package for a
        // result. It does so exactly once, and no service is started until an answer comes back.
        Intent ask = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertEquals("package:" + app.getPackageName(), ask.getDataString());
        assertNull(shadowOf(s).getNextStartedActivityForResult());
        assertNull(shadowApp.getNextStartedService());
        // A cancelled result while permission is still missing leaves the switch off and the flag
        // false.
        shadowOf(s).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(floatingSwitch(s).isChecked());
        assertFalse(pref("ENABLE_FLOATING"));

        s = open(null);
        tap(floatingSwitch(s));
        ask = shadowOf(s).getNextStartedActivityForResult().intent;
        // Permission is granted before a cancelled result arrives and the service still starts, so
        // the screen rechecks the permission on return instead of trusting the result code.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(s).receiveResult(ask, Activity.RESULT_CANCELED, null);
        idle();
        assertServiceStartedOnce("ACTION_ADD_FLOATING_VIEW");
        assertTrue(floatingSwitch(s).isChecked());
        assertTrue(pref("ENABLE_FLOATING"));
    }

    /**
     * Turns both features on from a fresh screen and checks both flags; callers must grant overlay
     * permission first, or the floating tap only asks for it.
     */
    private SettingsActivity bothOn() {
        SettingsActivity s = open(null);
        click(s, R.id.rl_on_off_notify);
        tap(floatingSwitch(s));
        assertTrue(pref("ENABLE_NOTIFY") && pref("ENABLE_FLOATING"));
        return s;
    }

    @Test
    public void stateReceiverTurnsSwitchesOff() {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity s = bothOn();
        // ACTION_EXIT_NOTIFY turns both switches and both flags off.
        app.sendBroadcast(new Intent("ACTION_EXIT_NOTIFY"));
        idle();
        assertFalse(notifySwitch(s).isChecked());
        assertFalse(floatingSwitch(s).isChecked());
        assertFalse(pref("ENABLE_NOTIFY"));
        assertFalse(pref("ENABLE_FLOATING"));

        close(s);
        s = bothOn();
        // FINISH_FLOATING_VIEW turns off only the floating feature; notifications stay on.
        app.sendBroadcast(new Intent("FINISH_FLOATING_VIEW"));
        idle();
        assertFalse(floatingSwitch(s).isChecked());
        assertFalse(pref("ENABLE_FLOATING"));
        assertTrue(notifySwitch(s).isChecked());
        assertTrue(pref("ENABLE_NOTIFY"));
    }
}
