/*
 * Robolectric tests of AppManagerActivity's app list. setUp installs four packages in the shadow
 * package manager, opens the activity, and waits for its background scan to swap the loading view
 * for the finished one. The tests then read the two pager tabs' RecyclerViews, expecting the user
 * app in the first tab and only the launchable system app in the second, and check the uninstall,
 * details and back actions. Each test gets a fresh activity, which tearDown destroys.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ActivityController<AppManagerActivity> controller;
    private AppManagerActivity activity;
    private ShadowPackageManager pm;

    /**
     * Registers a package with its label, flags and apk path, plus an icon so its row has a
     * drawable to show.
     */
    private void install(String pkg, String label, int flags, String sourceDir) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        ai.sourceDir = sourceDir;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pm.installPackage(pi);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.GREEN));
    }

    @Before
    public void setUp() throws IOException, InterruptedException {
        pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A real 3072-byte apk file, which the first tab shows as "3 kB".
        File apk = new File(tmp.newFolder("data", "app"), "notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[3072]);
        }
        install("com.example.notes", "Notes", 0, apk.getPath());
        // No FLAG_SYSTEM but an apk under /system/app: both tabs count 1, so this app is listed in
        // neither.
        install("com.example.preloaded", "Preloaded", 0, "/system/app/Preloaded/Preloaded.apk");
        install("com.example.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM, "/system/app/Dialer/Dialer.apk");
        // Only Dialer gets a MAIN/LAUNCHER activity, so it is the one system app listed; Hidden, a
        // system app without a launcher, is left out.
        ComponentName launcher = new ComponentName("com.example.dialer", "com.example.dialer.Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);
        install("com.example.hidden", "Hidden", ApplicationInfo.FLAG_SYSTEM, "/system/app/Hidden/Hidden.apk");

        controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        activity = controller.get();
        waitForScan();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void waitForScan() throws InterruptedException {
        View done = activity.findViewById(R.id.ln_finish_data_app_mgr_activity);
        // The scan runs on a real background thread: wait up to 30 s of real time.
        for (int i = 0; i < 3000 && done.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            // Advances the looper 10 ms on each pass so results posted from the scan thread are
            // delivered.
            shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ln_load_data_app_mgr_activity).getVisibility());
    }

    private RecyclerView tab(int i) {
        ViewPager vp = (ViewPager) activity.findViewById(R.id.vp_app_mgr_activity);
        // Idle first so the pager has created the fragment whose view holds the list.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((AppManagerPagerAdapter) vp.getAdapter()).getItem(i).getView()
                .findViewById(R.id.rv_app_manager_fragment);
    }

    private static View row(RecyclerView rv, int position) {
        // Only rows that are laid out have a view holder here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThirdPartyAndLaunchableSystemAppsInTheirTabs() {
        ViewPager vp = (ViewPager) activity.findViewById(R.id.vp_app_mgr_activity);
        assertEquals(2, vp.getAdapter().getCount());
        assertEquals("Installed apps", vp.getAdapter().getPageTitle(0));
        assertEquals("System apps", vp.getAdapter().getPageTitle(1));

        RecyclerView third = tab(0);
        assertEquals(1, third.getAdapter().getItemCount());
        View notes = row(third, 0);
        assertEquals("Notes", text(notes, R.id.app_manager_name_app));
        assertEquals("3 kB", text(notes, R.id.app_manager_size_app));
        assertEquals(View.VISIBLE, notes.findViewById(R.id.uninstall).getVisibility());
        assertNotNull(((ImageView) notes.findViewById(R.id.app_manager_icon_app)).getDrawable());

        RecyclerView system = tab(1);
        assertEquals(1, system.getAdapter().getItemCount());
        View dialer = row(system, 0);
        assertEquals("Dialer", text(dialer, R.id.app_manager_name_app));
        // System apps show no uninstall label.
        assertEquals(View.GONE, dialer.findViewById(R.id.uninstall).getVisibility());
    }

    @Test
    public void uninstallLabelStartsSystemUninstallAndListsReloadOnReturn() {
        row(tab(0), 0).findViewById(R.id.uninstall).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 997 is expected; the result delivered later under it causes the reload.
        assertEquals(997, uninstall.requestCode);
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:com.example.notes", uninstall.intent.getDataString());

        // The package is removed before the result arrives, so the reload finds Notes gone and the
        // system tab unchanged.
        pm.deletePackage("com.example.notes");
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals(0, tab(0).getAdapter().getItemCount());
        assertEquals(1, tab(1).getAdapter().getItemCount());
    }

    @Test
    public void rowTapOpensAppDetailsAndBackFinishes() {
        // Tapping the row opens the system app-details page for that package.
        row(tab(0), 0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());

        activity.findViewById(R.id.iv_back_app_mgr_activity).performClick();
        assertTrue(activity.isFinishing());
    }
}
