/*
 * Robolectric tests for CPUCoolerActivity, which scans running services on a background AsyncTask,
 * stops the background processes of third-party apps, flies their icons into containers and ends
 * on a cooled result with follow-on links. RecordingActivityManager replaces the ActivityManager
 * shadow, logging every stopped package and giving each process memory. setUp clears the
 * AppPreferences singleton and the static boost time, installs two third-party apps and one system
 * app, and gives each app, this one included, a running service. open() runs the scan on its own
 * executor and waits for it, then runs the main looper through the animations.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Debug;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnimationFactory;
import com.jallavan.junkfilecache.speedbooster.common.helper.AppPreferences;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CPUCoolerActivityTest.RecordingActivityManager.class)
public class CPUCoolerActivityTest {

    /**
     * Keeps every package whose background processes were stopped (the stock shadow keeps only the
     * last one) and reports every process as using memory, as a running one does.
     */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * Static and synchronized because the scan stops processes from its own thread; setUp
         * clears it before each test.
         */
        static final List<String> stopped = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            stopped.add(packageName);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = 2048;
            return new Debug.MemoryInfo[]{info};
        }
    }

    private static final String GAME = "com.example.game";
    private static final String CHAT = "com.example.chat";
    private static final String SYSTEM = "com.android.system.tool";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The running-service list handed to the shadow ActivityManager. Each added service takes its
     * index plus 100 as its pid.
     */
    private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RecordingActivityManager.stopped.clear();
        // AppPreferences keeps the prefs of the first context it saw; start each test on its own.
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Clears any boost left by an earlier test, so the phone-boost link starts in its
        // no-recent-boost state.
        forgetBoost();
        install(GAME, 0);
        install(CHAT, 0);
        install(SYSTEM, ApplicationInfo.FLAG_SYSTEM);
        // This app's own service is also running; the first test expects its package never to be
        // stopped.
        runService(app.getPackageName());
        // Given after every service is added, so the shadow reports all four.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Each app needs an icon, which the screen flies into the boost containers.
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        runService(packageName);
    }

    private void runService(String packageName) {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(packageName, packageName + ".SyncService");
        service.process = packageName;
        // Gives each service a distinct pid: GAME 100, CHAT 101, SYSTEM 102, this app 103.
        service.pid = 100 + services.size();
        services.add(service);
    }

    /** Opens the screen, waits for its scan thread, then runs the animations to their end. */
    private CPUCoolerActivity open() throws Exception {
        ExecutorService scanThread = Executors.newSingleThreadExecutor();
        // Routes the AsyncTask to a single thread so that shutdown plus awaitTermination waits for
        // the scan to finish. The executor is reset afterwards so later tasks use the default
        // again.
        ShadowPausedAsyncTask.overrideExecutor(scanThread);
        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        scanThread.shutdown();
        assertTrue(scanThread.awaitTermination(20, TimeUnit.SECONDS));
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Four seconds of main-looper time is enough for the icon, rocket and done animations to
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    private static Intent click(CPUCoolerActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the click started, or null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensStopsThirdPartyAppsOnceAndShowsTheCooledResult() throws Exception {
        CPUCoolerActivity activity = open();

        // Neither this app nor the system app; each third-party app once, though it also runs a service.
        List<String> stopped = new ArrayList<>(RecordingActivityManager.stopped);
        // Sorting makes the check independent of the order in which apps were stopped.
        Collections.sort(stopped);
        assertEquals(Arrays.asList(CHAT, GAME), stopped);

        // Their icons flew into the containers and were hidden when their animation ended.
        ViewGroup firstContainer = activity.findViewById(R.id.charge_boost_container_1);
        assertTrue(firstContainer.getChildCount() > 0);
        assertEquals(View.GONE, firstContainer.getChildAt(0).getVisibility());

        // The rocket's spin ended: done icon and result text; the done animation ended: result area.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_done_iv_done).getVisibility());
        assertEquals(app.getString(R.string.cpu_result),
                ((TextView) activity.findViewById(R.id.tv_detail_boost_done_activity)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ads_container_wrap).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.phone_boost_done_iv_done_container).getVisibility());
    }

    @Test
    public void foundCountIsWrittenOnTheMainThread() throws Exception {
        List<Runnable> scan = new ArrayList<>();
        // Captures the scan task without running it, so it can be started by hand on a plain
        // thread after the text watcher is in place.
        ShadowPausedAsyncTask.overrideExecutor(scan::add);
        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(null);
        final List<Thread> writers = Collections.synchronizedList(new ArrayList<Thread>());
        activity.tvFindAppRunBgCPUActivity.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                writers.add(Thread.currentThread());
            }
        });
        Thread scanThread = new Thread(scan.get(0));
        scanThread.start();
        scanThread.join(20000);
        // Delivers any updates the scan posted to the main looper. Every text change must then
        // have come from the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), new HashSet<>(writers));
        String notice = activity.tvFindAppRunBgCPUActivity.getText().toString();
        // Two third-party apps were found: GAME and CHAT.
        assertTrue(notice, notice.contains(" 2 "));
    }

    @Test
    public void whitelistedAppsAreSparedInEveryPass() throws Exception {
        // The whitelist is stored as a bracketed, comma-separated string. commit() writes it
        // before the screen opens. com.example.mail is on the list but not installed.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SharedPrefs.whitelistItemsKey, "[com.example.mail, " + CHAT + "]").commit();

        open();

        assertEquals(Collections.singletonList(GAME), RecordingActivityManager.stopped);
    }

    @Test
    public void doneAndBackLinksCloseTheScreen() throws Exception {
        // Each link gets a freshly opened screen, since the previous one has already been closed.
        for (int id : new int[]{R.id.clean_up_tv_done, R.id.clean_up_done_icon_container, R.id.ln_back_cpu_activity}) {
            CPUCoolerActivity activity = open();
            click(activity, id);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void shareLinkSendsTheStoreLink() throws Exception {
        CPUCoolerActivity activity = open();

        Intent share = click(activity, R.id.more_share_container);

        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));
    }

    @Test
    public void junkCleanLinksOpenTheCleanScreen() throws Exception {
        for (int id : new int[]{R.id.more_jc_container, R.id.tv_show_junk_clean_cpu_activity}) {
            CPUCoolerActivity activity = open();
            Intent next = click(activity, id);
            assertEquals(ClearCacheActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void phoneBoostLinkOpensTheDoneScreenOnlyAfterARecentBoost() throws Exception {
        // Without a recent boost, the link opens PhoneBoostActivity. After markBoostDone, the same
        // link opens PhoneBoostDoneActivity. The finally block clears the boost even if the
        // assertion fails.
        Intent next = click(open(), R.id.rl_phone_boost_already_activity);
        assertEquals(PhoneBoostActivity.class.getName(), next.getComponent().getClassName());

        AnimationFactory.markBoostDone(app);
        try {
            next = click(open(), R.id.rl_phone_boost_already_activity);
            assertEquals(PhoneBoostDoneActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            forgetBoost();
        }
    }

    /** The boost time is static: no test may see another's boost. */
    private static void forgetBoost() throws Exception {
        // Resets the field through reflection to 0, which counts as no boost.
        Field lastBoost = AnimationFactory.class.getDeclaredField("lastBoostTime");
        lastBoost.setAccessible(true);
        lastBoost.setLong(null, 0L);
    }

    @Test
    public void backGoesThroughTheFinishAdAndCloses() throws Exception {
        CPUCoolerActivity activity = open();

        activity.onBackPressed();
        // Five seconds lets the finish-ad step run before the screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(activity.isFinishing());
    }
}
