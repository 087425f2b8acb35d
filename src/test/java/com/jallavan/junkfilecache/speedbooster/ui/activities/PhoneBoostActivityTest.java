/*
 * Drives the phone-boost screen through its chain of gates and its boost. The chain runs from the
 * overlay permission dialog to overlay settings, usage-access settings and the accessibility
 * settings. When the gates are passed, the screen lists user apps with their APK sizes and stops
 * the apps that are checked. setUp installs fake apps whose APK files have known sizes, so the
 * expected total is 1000 + 3000 + 5000 = 9000 bytes. It also routes AsyncTask work through an
 * executor that runs it at once, so a scan's result arrives once the main looper is idled.
 * KillRecorder stands in for ActivityManager's killBackgroundProcesses and collects each package
 * in a static list that setUp clears. tearDown resets the static last-boost time in
 * AnimationFactory.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnimationFactory;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.PhoneBoostItem;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.GrantBatteryDialog;
import com.jallavan.junkfilecache.speedbooster.ui.service.MyAccessibilityService;
import com.jallavan.junkfilecache.speedbooster.ui.service.PermissionAccessibilityService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneBoostActivityTest.KillRecorder.class)
public class PhoneBoostActivityTest {

    /** Keeps every package the app asks the system to stop, not only the last one. */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        /**
         * This list is static and so shared by all tests, which is why setUp clears it before each
         * one.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Only records the package; no process is stopped.
            killed.add(packageName);
        }
    }

    private static final String NOTES = "com.example.notes";
    private static final String GAME = "com.example.game";
    private static final String MUSIC = "com.example.music";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        KillRecorder.killed.clear();
        // The scan runs where it is started, its result comes back through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // This app is itself a user app: it gets an APK of its own size.
        ApplicationInfo self = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // This app has no system or stopped flag, so it is listed like any user app, with a
        // 1000-byte APK.
        self.sourceDir = self.publicSourceDir = apk(1000);
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable());
        // Only NOTES (3000) and GAME (5000) join this app on the list: the system app and the
        // stopped app are left out, so the total is 9000.
        install(NOTES, 0, 3000);
        install(GAME, 0, 5000);
        install("com.android.phone", ApplicationInfo.FLAG_SYSTEM, 7000);
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED, 9000);
    }

    @After
    public void tearDown() {
        // A boost sets this static time, and without the reset the next test would start with a
        // boost already recorded as done.
        ReflectionHelpers.setStaticField(AnimationFactory.class, "lastBoostTime", 0L);
    }

    /**
     * The file's length becomes the APK size that the scan reports for a package whose source dir
     * points at it.
     */
    private String apk(int bytes) throws IOException {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file.getPath();
    }

    private void install(String pkg, int flags, int size) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        info.applicationInfo.flags = flags;
        // Both the source and the public source paths point at the same file, so the size does not
        // depend on which of the two the scan reads.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk(size);
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable());
    }

    private void grantOverlayAndUsageAccess() {
        ShadowSettings.setCanDrawOverlays(true);
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // Adds stats for NOTES at both daily and yearly intervals over a wide time span. With
        // these stats present, the screen moves past its usage-access gate, as the chain test
        // shows.
        for (int interval : new int[] {UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_YEARLY}) {
            usage.addUsageStats(interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(NOTES).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).build());
        }
    }

    private PhoneBoostActivity open() {
        PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        // Runs the posted scan result so that the list and the totals are filled in before the
        // test looks at them.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void permissionChainStopsAndResumesAtEachGate() {
        ShadowSettings.setCanDrawOverlays(false);
        PhoneBoostActivity activity = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without overlay permission, opening the screen shows the grant dialog first.
        assertTrue(dialog instanceof GrantBatteryDialog && dialog.isShowing());

        dialog.findViewById(R.id.tv_ok_grant_battery).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        // OK closes the dialog and opens overlay settings with request code 541.
        assertEquals(541, overlay.requestCode);

        // Overlay granted, usage access not yet: the usage settings and the tip service open.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult usage = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", usage.intent.getAction());
        assertEquals(999, usage.requestCode);
        assertEquals(PermissionAccessibilityService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The boost button stays disabled until both gates are passed and a scan has finished.
        assertFalse(activity.btStopBoostActivity.isEnabled());

        grantOverlayAndUsageAccess();
        shadowOf(activity).receiveResult(usage.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        // With overlay and usage access granted on return, the scan runs and enables the boost
        // button, and the screen stays open.
        assertTrue(activity.btStopBoostActivity.isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelOrARefusedPermissionEndsTheScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        PhoneBoostActivity cancelled = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_grant_battery).performClick();
        // Cancel in the dialog ends the screen.
        assertTrue(cancelled.isFinishing());

        PhoneBoostActivity overlayRefused = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok_grant_battery).performClick();
        Intent overlay = shadowOf(overlayRefused).getNextStartedActivityForResult().intent;
        shadowOf(overlayRefused).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        // Coming back from overlay settings still without the permission also ends it.
        assertTrue(overlayRefused.isFinishing());

        // With overlay permission already granted, no dialog shows and usage settings opens as
        // soon as the screen opens.
        ShadowSettings.setCanDrawOverlays(true);
        PhoneBoostActivity usageRefused = open();
        Intent usage = shadowOf(usageRefused).getNextStartedActivityForResult().intent;
        shadowOf(usageRefused).receiveResult(usage, Activity.RESULT_CANCELED, null);
        assertTrue(usageRefused.isFinishing());
    }

    @Test
    public void scanListsTheUserAppsWithTheirApkSizes() {
        grantOverlayAndUsageAccess();
        PhoneBoostActivity activity = open();

        Map<String, Long> listed = new HashMap<>();
        for (PhoneBoostItem item : activity.boostItems) {
            listed.put(item.getPackageName(), item.getSize());
            // Every listed app starts checked.
            assertTrue(item.isCheck());
        }
        Map<String, Long> expected = new HashMap<>();
        expected.put(app.getPackageName(), 1000L);
        expected.put(NOTES, 3000L);
        expected.put(GAME, 5000L);
        assertEquals(expected, listed);
        assertEquals(SystemUtils.formatBytes(9000), text(activity, R.id.tv_type_phone_boost_activity));
        // The found-count line begins with Found 3 application, one for each app on the list.
        assertTrue(text(activity, R.id.phone_boost_used_ram).startsWith("Found 3 application"));
        assertEquals(View.GONE, activity.findViewById(R.id.ln_scan_app_running_boost_act).getVisibility());
        // One ad row, then one row per app.
        RecyclerView.Adapter adapter = activity.rvBoostPhoneActivity.getAdapter();
        // Position 0 is an ad row of type 1 and the three apps follow as type 2, so there are 3 +
        // 1 = 4 rows.
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
    }

    @Test
    public void emptyListOpensTheResultScreen() {
        // Marking all three user apps stopped leaves nothing to list, so the screen skips straight
        // to the result.
        for (String pkg : Arrays.asList(app.getPackageName(), NOTES, GAME)) {
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.flags
                    |= ApplicationInfo.FLAG_STOPPED;
        }
        grantOverlayAndUsageAccess();
        PhoneBoostActivity activity = open();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlreadyBoostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PhoneBoostActivity", next.getStringExtra("NAME_ACTIVITY"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkingAndUncheckingARowMovesTheTotalBothWays() {
        grantOverlayAndUsageAccess();
        PhoneBoostActivity activity = open();
        RecyclerView list = activity.rvBoostPhoneActivity;
        // Measuring and laying out at 480 px wide creates and binds the rows, which
        // findViewHolderForAdapterPosition needs before it can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, list.getMeasuredHeight());

        // The first app row, while the last row bound is another one.
        PhoneBoostItem first = activity.boostItems.get(0);
        // Adapter position 1 holds boostItems index 0 because position 0 is the ad.
        CheckBox box = list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_phone_booost_checkbox);
        box.performClick();
        assertFalse(first.isCheck());
        assertTrue(activity.boostItems.get(1).isCheck() && activity.boostItems.get(2).isCheck());
        // Unchecking subtracts only that app's size from 9000 and leaves the other rows checked.
        assertEquals(9000 - first.getSize(), activity.getUsedRam());
        assertEquals(SystemUtils.formatBytes(9000 - first.getSize()),
                text(activity, R.id.tv_type_phone_boost_activity));

        box.performClick();
        assertTrue(first.isCheck());
        // Checking it again adds the size back, giving 9000.
        assertEquals(9000, activity.getUsedRam());
        assertEquals(SystemUtils.formatBytes(9000), text(activity, R.id.tv_type_phone_boost_activity));

        // A holder rebound to a row whose box differs changes no flag and no total.
        activity.boostItems.get(1).setCheck(false);
        // Binding a holder to position 2 sets its box from boostItems index 1, now unchecked.
        // Neither the first item's flag nor the total may change, so the bind is not counted as a
        // tap.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 2);
        assertTrue(first.isCheck());
        assertEquals(9000, activity.getUsedRam());
    }

    @Test
    public void boostStopsOnlyTheCheckedAppsOnceAccessibilityIsOn() throws IOException {
        // An app that runs under its own process name is matched by its package.
        install(MUSIC, 0, 4000);
        // The process name differs from the package, yet the app must still be stopped by its
        // package name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(MUSIC).applicationInfo.processName =
                MUSIC + ":player";
        grantOverlayAndUsageAccess();
        PhoneBoostActivity activity = open();
        for (PhoneBoostItem item : activity.boostItems) {
            // Leaves GAME unchecked, so it must not be stopped.
            item.setCheck(!item.getPackageName().equals(GAME));
        }

        activity.findViewById(R.id.btn_stop_boost_activity).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        assertEquals(4545, settings.requestCode);
        // With accessibility off, boost opens accessibility settings with code 4545, and nothing
        // is stopped before the user returns.
        assertTrue(KillRecorder.killed.isEmpty());

        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        // Turns accessibility on and lists this app's MyAccessibilityService as enabled, so the
        // check on return passes.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyAccessibilityService.class.getName());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();

        // The stop order follows the list and is not asserted. Sorting gives com.example.music,
        // com.example.notes and then this app's package, because com.example sorts before
        // com.jallavan.
        Collections.sort(KillRecorder.killed);
        assertEquals(Arrays.asList(MUSIC, NOTES, app.getPackageName()), KillRecorder.killed);
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneBoostDoneActivity.class.getName(), done.getComponent().getClassName());
        // The done screen receives 3, the number of apps stopped.
        assertEquals(3, done.getIntExtra("Size_App_Running", -1));
        assertTrue(activity.isFinishing());
        assertTrue(AnimationFactory.isPhoneBoostDone());
        // A boost marks AnimationFactory as done and stores a non-zero time under date_last_boost.
        assertTrue(app.getSharedPreferences("CACHE", Context.MODE_PRIVATE).getLong("date_last_boost", 0) > 0);
    }

    @Test
    public void topArrowFinishesAndBackGoesThroughTheAd() {
        grantOverlayAndUsageAccess();
        PhoneBoostActivity arrow = open();
        arrow.findViewById(R.id.iv_back_phone_boost_activity).performClick();
        // The top arrow finishes the screen at once.
        assertTrue(arrow.isFinishing());

        PhoneBoostActivity back = open();
        back.onBackPressed();
        // Back finishes only after posted work has run on the looper, so the looper is idled
        // before the check.
        shadowOf(getMainLooper()).idle();
        assertTrue(back.isFinishing());
    }
}
