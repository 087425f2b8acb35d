/*
 * Robolectric tests of the ad helper's flow across screens: init with a listener, requesting and
 * waiting for interstitial ids, back-press fallbacks, pausing and release, native banners, and
 * analytics logging. Each test begins from reset(), which clears the helper's static fields and
 * marks the network online, so tests can run in any order. RemoteConfigTest reuses resetAds,
 * setOnline and waitFor. Recorder logs the fallback, data and dismissed callbacks into a list
 * whose toString the tests compare, so each test checks both which callbacks arrived and their
 * order. Time is advanced by idling the main looper, and waitFor adds real sleeps when work runs
 * on background threads.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.Config;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.ui.activities.AlreadyBoostActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.BatterySaverActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.ClearCacheActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainScreenListener;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ads.sdk.AdConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * Ad id tied to the battery saver screen's finish, as the recorded fallback after
     * BatterySaverActivity's back press shows.
     */
    static final String BATTERY = "param_finish_battery_saver";

    /** MainActivity's listener, moving screens on as it does, and recording what it was told. */
    static class Recorder extends MainScreenListener {
        /**
         * Callbacks in arrival order, compared through List.toString, so a log prints as
         * "[fallback id, dismissed]".
         */
        final List<String> calls = new ArrayList<>();

        Recorder() {
            // The parent gets null here, yet the tests still expect its fallback to finish the
            // screen, as the isFinishing assertions check.
            super(null);
        }

        @Override
        public void onShowAdFallback(Activity activity, String param, boolean isBack) {
            calls.add("fallback " + param);
            // Delegates after recording so the screen still moves on; every test that sees a
            // fallback here then asserts isFinishing.
            super.onShowAdFallback(activity, param, isBack);
        }

        @Override
        public void onDataLoaded() {
            // Only recorded: unlike the fallback, the parent's handling is not run.
            calls.add("data");
        }

        @Override
        public void onAdDismissed() {
            calls.add("dismissed");
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Recorder recorder = new Recorder();

    /** AdsManager and the stand-ins keep their state in statics: every test starts from none. */
    @Before
    public void reset() {
        resetAds();
        // Online is the state each test starts from; tests that need the offline path switch it
        // themselves.
        setOnline(true);
    }

    static void resetAds() {
        // Release comes before the per-id clearing so any loading dialog or waited-for id left by
        // an earlier test is dropped first; pausedScreensSkipTheAdAndReleaseDropsTheWait shows
        // release does both.
        AdsManager.release();
        // These three ids are the only ones the tests use, so only their per-id state needs
        // clearing.
        for (String id : new String[]{BATTERY, Config.pra(), "param_finish_clean"}) {
            AdsManager.clearAdState(id);
        }
        AdsManager.adListener = null;
        AdsManager.adsEnabled = true;
        // Mode 1 is the baseline; nativeBanners sets 2 and adSlotSectionsFailApart expects parsing
        // to set 2, so it must be put back each time.
        AdsManager.adMode = 1;
        AdsManager.configReady = false;
        AdsManager.loadingDialog = null;
        AdsManager.updateInfo = null;
        AdsManager.updateInfoLoaded = false;
        AdsManager.moreAppsLoaded = false;
        AdConfig.setAdListener(null);
        AdConfig.setTestFill(false);
        AdLoader.setTestFill(false);
        // RemoteConfigTest points this property at a temporary file; clearing it leaves init with
        // no config file, the case the first test here relies on.
        System.clearProperty("flurry.config.file");
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi network info is active; offline means there is no active
        // network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Idles the main looper until the condition holds, while background tasks run. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 20 s of real time, not looper time, because the awaited work may run on
        // background threads that idling does not advance.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs main-thread callbacks posted so far, then sleeps so background threads can make
            // progress and post more.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Activity host() {
        // setup() drives create, start and resume, so the host is a resumed activity the helper
        // can show dialogs over.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The home screen's init, made offline so that no opening ad is waited for. */
    private void initOffline() {
        // Offline during init, so initWithListener reports data at once instead of showing the
        // loading dialog; online is restored so later requests in the test go out.
        setOnline(false);
        AdsManager.initWithListener(host(), true, recorder);
        setOnline(true);
        // Drops the "data" entry that init recorded, so assertions see only the test's own
        // callbacks.
        recorder.calls.clear();
    }

    private static BatterySaverActivity openBatterySaver() {
        return Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
    }

    @Test
    public void initReportsDataAtOnceOfflineAndOnlineWaitsForTheOpeningAd() throws Exception {
        // Offline, data is reported synchronously and no loading dialog appears.
        setOnline(false);
        Activity splash = host();
        AdsManager.initAds(splash);
        AdsManager.initWithListener(splash, true, recorder);
        assertEquals("[data]", recorder.calls.toString());
        assertNull(ShadowDialog.getLatestDialog());

        // Online with no config file: the fetch fails and the opening ad is waited for, 9 s at most.
        setOnline(true);
        recorder.calls.clear();
        AdsManager.initWithListener(host(), true, recorder);
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // After 8 s the dialog is still showing, and one more second reaches the 9 s limit; the
        // dismissal is then polled because it may follow a background step.
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(loading.isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !loading.isShowing());
        // The timeout ends in a fallback under the Config.pra() id, with no data entry before it.
        assertEquals("[fallback " + Config.pra() + "]", recorder.calls.toString());
    }

    @Test
    public void backWithNoAdFallsBackAndTheScreenFinishes() {
        initOffline();
        BatterySaverActivity screen = openBatterySaver();
        // Runs the tasks posted during the screen's setup before back is pressed.
        shadowOf(getMainLooper()).idle();

        screen.onBackPressed();

        // No ad was loaded, so back goes straight to the fallback with this screen's id, and the
        // parent's fallback finishes the screen.
        assertEquals("[fallback " + BATTERY + "]", recorder.calls.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWaitedForAdEndsAtItsTimeoutAndBackClosesTheLoadingDialog() throws Exception {
        initOffline();
        BatterySaverActivity screen = openBatterySaver();
        // Clearing and then requesting leaves the id requested but not loaded at the moment back
        // is pressed.
        AdsManager.clearAdState(BATTERY);
        AdsManager.requestAd(screen, BATTERY);

        // Still loading: the loading dialog shows, and the load's failure does not end the wait.
        screen.onBackPressed();
        final LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading Ads...", ((TextView) loading.findViewById(R.id.dialog_loading_content)).getText().toString());
        shadowOf(getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // Back on the dialog hides it, but the wait goes on: the screen still is not finishing
        // until the timeout below.
        loading.onBackPressed();
        assertFalse(loading.isShowing());

        // Seven seconds is enough to pass the wait's timeout, which brings the fallback and the
        // finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("[fallback " + BATTERY + "]", recorder.calls.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLoadedAdIsShownAndItsCloseMovesTheScreenOn() {
        // Test fill is on, so the screen's own request is expected to load, as the isAdLoaded
        // assertion checks.
        AdConfig.setTestFill(true);
        initOffline();
        BatterySaverActivity screen = openBatterySaver();
        shadowOf(getMainLooper()).idle();
        assertTrue(AdsManager.isAdLoaded(BATTERY));

        screen.onBackPressed();
        // Showing the ad defers the finish until the ad closes.
        assertFalse(screen.isFinishing());
        shadowOf(getMainLooper()).idle();

        // Order matters here: the fallback is recorded first, then dismissed once the shown ad
        // closes on idle, and only then does the screen finish.
        assertEquals("[fallback " + BATTERY + ", dismissed]", recorder.calls.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoMainActivityBackAndTheCleanResultStillMoveOn() {
        // There is no initWithListener here, so no listener is set, yet back must still finish the
        // screen.
        BatterySaverActivity screen = openBatterySaver();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        ClearCacheActivity clean = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        // With no listener, the clean-finish id starts AlreadyBoostActivity directly and finishes
        // the cleaner.
        AdsManager.showAd(clean, "param_finish_clean");
        Intent result = shadowOf(clean).getNextStartedActivity();
        assertEquals(AlreadyBoostActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(clean.isFinishing());
    }

    @Test
    public void pausedScreensSkipTheAdAndReleaseDropsTheWait() {
        AdConfig.setTestFill(true);
        initOffline();
        BatterySaverActivity screen = openBatterySaver();
        shadowOf(getMainLooper()).idle();

        // Covered by another screen: the loaded ad is not shown, the screen moves on without it.
        AdsManager.pauseAds();
        screen.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // Only a fallback and no dismissed entry, so the loaded ad was skipped.
        assertEquals("[fallback " + BATTERY + "]", recorder.calls.toString());
        assertTrue(screen.isFinishing());

        // Released while waiting: the dialog goes, and the id is no longer waited for.
        BatterySaverActivity second = openBatterySaver();
        AdsManager.clearAdState(BATTERY);
        AdsManager.requestAd(second, BATTERY);
        second.onBackPressed();
        Dialog loading = ShadowDialog.getLatestDialog();
        AdsManager.release();
        assertFalse(loading.isShowing());
        // Release clears the requested flag as well as dismissing the dialog.
        assertFalse(AdsManager.isAdRequested(BATTERY));
    }

    @Test
    public void nativeBannersHideOnAnErrorAndFillFromAdmob() throws Exception {
        Activity activity = host();
        final LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);

        // Offline, the container is hidden at once.
        setOnline(false);
        AdsManager.showNativeBanner(activity, container);
        assertEquals(View.GONE, container.getVisibility());

        // The served Facebook SDK cannot reach its server here: its error hides the container.
        setOnline(true);
        container.setVisibility(View.VISIBLE);
        AdSlotConfig fb = new AdSlotConfig();
        fb.setAdId("fb-banner-id");
        // A slot config under this key makes showNativeBanner request from that SDK; its error
        // arrives from another thread, so the hiding is polled.
        AdsManager.adConfigs.put("fb_native_banner", fb);
        AdsManager.showNativeBanner(activity, container);
        waitFor(() -> container.getVisibility() == View.GONE);

        // Mode 2 with a config under "admob_native_banner" moves the banner to that slot.
        AdsManager.adMode = 2;
        AdSlotConfig admob = new AdSlotConfig();
        admob.setAdId("admob-banner-id");
        AdsManager.adConfigs.put("admob_native_banner", admob);
        container.setVisibility(View.VISIBLE);
        AdsManager.showNativeBanner(activity, container);
        shadowOf(getMainLooper()).idle();
        // Without test fill on the loader, the load fails and the container is hidden again.
        assertEquals(View.GONE, container.getVisibility());

        // With the loader's test fill on, the container is shown and holds the inflated native ad
        // view carrying the ad's title.
        AdLoader.setTestFill(true);
        AdsManager.showNativeBanner(activity, container);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof UnifiedNativeAdView);
        assertEquals("Test ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void analyticsRecordEventsAndEachMilestoneOnceWhenOnline() throws Exception {
        // The counts below read the log, so it must start empty.
        ShadowLog.clear();
        AnalyticsTracker.getInstance(app).logEvent("EVENT_TEST");
        AnalyticsTracker.getInstance(app).setUserProperty("plan", "free");
        // Each call writes one line under the analytics tag; a sum of 2 means one line each.
        assertEquals(2, analyticsLog("event EVENT_TEST") + analyticsLog("property plan=free"));

        // Offline the first use is recorded, and the day milestone waits until a run online.
        setOnline(false);
        // Runnable::run as the executor runs the task on this thread, so get() returns only after
        // it has finished.
        new UsageTimeTask().executeOnExecutor(Runnable::run, app).get();
        assertEquals(1, analyticsLog("property created_time="));
        assertEquals(0, analyticsLog("event use_0day"));
        setOnline(true);
        // Online, the init task eventually sets the use_0day preference; it runs in the
        // background, so it is polled.
        AnalyticsTracker.startInitTask(app);
        waitFor(() -> LearnPrefs.getBooleanPref(app, "use_0day"));
        new UsageTimeTask().executeOnExecutor(Runnable::run, app).get();
        // On the second run created_time is still logged only once, and the day milestone is now
        // logged exactly once.
        assertEquals(1, analyticsLog("property created_time="));
        assertEquals(1, analyticsLog("event use_0day"));
    }

    /**
     * Counts messages under the analytics tag that start with the prefix; matching by prefix lets
     * "property created_time=" match whatever value was logged.
     */
    private static int analyticsLog(String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }
}
