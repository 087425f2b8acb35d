/*
 * Runs the junk-clean flow end to end. The main screen opens ClearCacheActivity, which scans the
 * external cache folders of installed apps, cleans what it lists, and then opens
 * AlreadyBoostActivity with the cleaned size. Each test first mounts external storage and builds
 * fake apps through addApp, whose cache folders sit next to this app's own external folder.
 * Scanning and cleaning finish in the background and post their results to the main looper.
 * waitFor therefore polls a condition while idling that looper. Further tests cover the
 * permission-refusal path, the links on the result screen and the byte formatting.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The scan and the fake cache folders both use external storage, so it is marked mounted
        // before every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Adds an installed app; with sizes given, writes files of those sizes in its external cache
     * folder, found the way the app finds it (two levels above its own external files folder).
     */
    private File addApp(String pkg, long... sizes) throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        // getExternalFilesDir gives .../Android/data/<this package>/files; going up two levels
        // gives .../Android/data, so the cache lands in .../Android/data/<pkg>/cache.
        File cache = new File(app.getExternalFilesDir(null).getParentFile().getParentFile(), pkg + "/cache");
        for (int i = 0; i < sizes.length; i++) {
            // Even indexes go at the top and odd ones under sub/, so a scan must recurse: sizes
            // (3000, 1000) write f0 with 3000 bytes and sub/f1 with 1000, 4000 in all.
            File f = new File(cache, i % 2 == 0 ? "f" + i : "sub/f" + i);
            f.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            // The cast to int limits each file to int range, which is enough for these small
            // sizes.
            out.write(new byte[(int) sizes[i]]);
            out.close();
        }
        return cache;
    }

    /**
     * Gives up after 30 seconds. Each round sleeps 10 ms and then idles the main looper so that
     * results posted from background work get delivered.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ClearCacheActivity scan(Intent intent) throws Exception {
        final ClearCacheActivity clear = Robolectric.buildActivity(ClearCacheActivity.class, intent).setup().get();
        // The clean button becoming enabled marks the end of a scan.
        waitFor(() -> clear.btnJunkCleanActivity.isEnabled());
        return clear;
    }

    @Test
    public void junkEntryScansCleansAndShowsCleanedSize() throws Exception {
        // Only alpha should be listed: safe is excluded by the SAFELIST preference, nocache has no
        // folder, and emptycache has a folder with no files in it.
        File alpha = addApp("com.example.alpha", 3000, 1000);
        File safe = addApp("com.example.safe", 500);
        addApp("com.example.nocache");
        new File(app.getExternalFilesDir(null).getParentFile().getParentFile(), "com.example.emptycache/cache").mkdirs();
        addApp("com.example.emptycache");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SAFELIST", "com.example.safe").commit();
        // With write access already granted, the main screen's junk entry opens the clean screen
        // directly instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MoreAppModel promoted = new MoreAppModel();
        promoted.setName("Promoted");
        promoted.setPackageName("com.example.promoted");
        ArrayList<MoreAppModel> more = new ArrayList<>();
        more.add(promoted);
        // These promoted apps are expected again as the single more-apps row on the result screen.
        main.setMoreApps(more);
        main.findViewById(R.id.ln_junk_clean_main_activity).performClick();
        // The start of the next screen is posted, so the looper is run before the intent is read.
        shadowOf(getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ClearCacheActivity.class.getName(), open.getComponent().getClassName());

        ClearCacheActivity clear = scan(open);
        assertEquals(1, clear.junkItems.size());
        assertEquals("com.example.alpha", clear.junkItems.get(0).packageName);
        assertEquals(4000, clear.cacheSize);
        // 3000 + 1000 = 4000 bytes, and 4000 / 1024 = 3.906, which is shown with two decimals as
        // 3.91 KB.
        assertEquals("3.91 KB", text(clear, R.id.tv_type_clean_activity));
        // The large counter shows the same total with a single decimal, 3.9.
        assertEquals("3.9", text(clear, R.id.tv_clean_up_total_size));
        assertEquals("Found1 application", text(clear, R.id.tv_total_found_clean_activity));
        assertEquals(1, clear.mRvHolder.getAdapter().getItemCount());
        assertEquals(View.GONE, clear.tvBlankCacheCleanActivity.getVisibility());

        // The toggle collapses the list, then opens it again.
        View toggle = clear.findViewById(R.id.ln_item_left_holder);
        toggle.performClick();
        assertEquals(View.GONE, clear.lnExpandableListViewHolder.getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, clear.lnExpandableListViewHolder.getVisibility());

        // Cleaning runs in the background, so waitFor polls until both the top-level file and the
        // sub folder are gone; the safelisted app's file must stay.
        clear.btnJunkCleanActivity.performClick();
        final File alphaFile = new File(alpha, "f0");
        final File alphaSub = new File(alpha, "sub");
        waitFor(() -> !alphaFile.exists() && !alphaSub.exists());
        assertTrue(new File(safe, "f0").exists());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow keeps the last package handed to killBackgroundProcesses, so alpha must be
        // the last app stopped.
        assertEquals("com.example.alpha", shadowOf(am).getBackgroundPackage());

        // The fly-in, then the item animation, then the ad fallback opens the result.
        for (int i = 0; i < 40 && shadowOf(clear).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Intent result = shadowOf(clear).getNextStartedActivity();
        assertEquals(AlreadyBoostActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(clear.isFinishing());

        AlreadyBoostActivity done = Robolectric.buildActivity(AlreadyBoostActivity.class, result).setup().get();
        // The result shows the same 3.91 KB, hides the junk-clean link because that is where the
        // user came from, and lists the one promoted app.
        assertEquals("Cleared 3.91 KB", text(done, R.id.tv_total_size_clear_cache_finish_activity));
        assertEquals("Junk clean", text(done, R.id.tv_title_already_activity));
        assertEquals(View.GONE, done.findViewById(R.id.ln_junk_clean_already_activity).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.ln_item_more_app_finish_act).getVisibility());
        assertEquals(1, done.rvMoreAppFinishActivity.getAdapter().getItemCount());
    }

    @Test
    public void nothingFoundGoesStraightToAlreadyCleanResult() throws Exception {
        addApp("com.example.nocache");
        ClearCacheActivity clear = scan(new Intent(app, ClearCacheActivity.class));
        // With nothing to clean, the empty-state text shows instead of the list.
        assertEquals(0, clear.junkItems.size());
        assertEquals(View.VISIBLE, clear.tvBlankCacheCleanActivity.getVisibility());

        clear.btnJunkCleanActivity.performClick();
        shadowOf(getMainLooper()).idle();
        Intent result = shadowOf(clear).getNextStartedActivity();
        assertEquals(AlreadyBoostActivity.class.getName(), result.getComponent().getClassName());
        // The size goes to the result screen as preformatted text, 0 B here.
        assertEquals("0 B", result.getStringExtra("DATA_SIZE_CACHE"));

        // No MainActivity is alive here (an earlier test's may linger in the static): the screen
        // opens without the cross-promoted apps.
        ReflectionHelpers.setStaticField(MainActivity.class, "instance", null);
        AlreadyBoostActivity done = Robolectric.buildActivity(AlreadyBoostActivity.class, result).setup().get();
        // With no size to report, the line shows the finish_clear_cache string instead of a
        // Cleared total.
        assertEquals(app.getString(R.string.finish_clear_cache), text(done, R.id.tv_total_size_clear_cache_finish_activity));
        assertEquals(View.GONE, done.findViewById(R.id.ln_item_more_app_finish_act).getVisibility());
    }

    @Test
    public void rescanOnReturnCountsEachSizeOnce() throws Exception {
        addApp("com.example.alpha", 3000, 1000);
        final ClearCacheActivity clear = scan(new Intent(app, ClearCacheActivity.class));
        // Disabling the button makes waitFor wait for the rescan's own completion rather than pass
        // at once on the earlier scan's state.
        clear.btnJunkCleanActivity.setEnabled(false);
        clear.onActivityResult(8899, 0, null);
        waitFor(() -> clear.btnJunkCleanActivity.isEnabled());
        // A rescan of the same 4000 bytes must not add to the earlier 4000 and give 8000, so the
        // total is reset before counting again.
        assertEquals(4000, clear.cacheSize);
        assertEquals("3.91 KB", text(clear, R.id.tv_type_clean_activity));
    }

    @Test
    public void refusedForGoodOpensAppSettingsAndRechecksOnReturn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_scan_main_activity).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping scan without write access asks for the permission with request code 274.
        assertEquals(274, shadowOf(main).getLastRequestedPermission().requestCode);
        // Drains whatever the tap started, so the next read sees only what the denial starts.
        shadowOf(main).getNextStartedActivity();

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial leads to this app's details page in system settings.
        main.onRequestPermissionsResult(274, perms, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // A new task would send back a cancelled result at once, before the user could grant.
        assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Still refused on return: nothing opens; granted: the junk screen opens.
        shadowOf(main).receiveResult(settings, 0, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The first return, cancelled and still refused, opened nothing; this one also reports
        // cancelled, so the screen rechecks the permission itself rather than relying on the
        // result code.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main).receiveResult(settings, 0, null);
        assertEquals(ClearCacheActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultScreenTextsAndLinks() {
        Intent ten = new Intent(app, AlreadyBoostActivity.class)
                .putExtra("NAME_ACTIVITY", "ClearCacheActivity").putExtra("DATA_SIZE_CACHE", "10 B");
        AlreadyBoostActivity done = Robolectric.buildActivity(AlreadyBoostActivity.class, ten).setup().get();
        // With a size passed, the line reads Cleared followed by that size.
        assertEquals("Cleared 10 B", text(done, R.id.tv_total_size_clear_cache_finish_activity));

        done.findViewById(R.id.more_share_container).performClick();
        Intent share = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing leaves the result screen open, while the CPU link below starts CPUCoolerActivity
        // and finishes it.
        assertFalse(done.isFinishing());
        done.findViewById(R.id.tv_cpu_3).performClick();
        assertEquals(CPUCoolerActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());

        Intent battery = new Intent(app, AlreadyBoostActivity.class)
                .putExtra("NAME_ACTIVITY", "BatterySaverActivity").putExtra("DATA_SIZE_CACHE", "")
                .putExtra("ACTION_TITLE_BATTERY_ACTIVITY", "Battery saved");
        done = Robolectric.buildActivity(AlreadyBoostActivity.class, battery).setup().get();
        assertEquals("Battery saved", text(done, R.id.tv_title_already_activity));
        // An empty size shows the plain finish string.
        assertEquals(app.getString(R.string.finish), text(done, R.id.tv_total_size_clear_cache_finish_activity));
        done.findViewById(R.id.more_jc_container).performClick();
        assertEquals(ClearCacheActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        // A fresh screen is built because the previous one already started ClearCacheActivity.
        done = Robolectric.buildActivity(AlreadyBoostActivity.class, battery).setup().get();
        done.findViewById(R.id.ln_back_cpu_activity).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void totalUsesByteUnits() {
        // Units step by 1024 and trailing zeros are dropped: 1536 / 1024 = 1.5 KB, 5 × 1024² is
        // exactly 5 MB, and 1280 MiB / 1024 = 1.25 GB.
        assertEquals("0 B", SystemUtils.formatBytes(0));
        assertEquals("10 B", SystemUtils.formatBytes(10));
        assertEquals("1.5 KB", SystemUtils.formatBytes(1536));
        assertEquals("5 MB", SystemUtils.formatBytes(5L * 1024 * 1024));
        assertEquals("1.25 GB", SystemUtils.formatBytes(1280L * 1024 * 1024));
    }
}
