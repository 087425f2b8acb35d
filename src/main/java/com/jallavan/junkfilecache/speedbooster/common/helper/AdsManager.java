/*
 * Coordinates interstitial and native ads for the app through static state shared with the other
 * classes in this package. Each ad id's progress is tracked by appending the id to one of five
 * builders: requested, loaded, failed, shown and preloaded. initWithListener sets up the SDK, the
 * lifecycle callbacks and the load listener, then fetches remote config behind a loading dialog.
 * showAd then either shows a loaded interstitial, waits on a timeout while a request is still
 * pending, or tells the listener to move on through onShowAdFallback. release tears views, dialog
 * and tracking state down.
 */
package com.jallavan.junkfilecache.speedbooster.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.alarm.AlarmReceiver;

import ads.sdk.AdConfig;
import ads.sdk.App;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.flurry.android.FlurryConfig;
import com.google.android.gms.Config;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainScreenListener;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class AdsManager {

    /**
     * The single pending dismiss task. scheduleDismissLoading cancels any earlier one before
     * starting a new one, and release cancels it.
     */
    private static LoadingDismissTask loadingTask;
    /**
     * Set by the first loadFallbackAd call so that a second failure reports onDataLoaded instead
     * of loading again. release and resetAdState clear it.
     */
    static boolean fallbackLoaded;
    static String pendingAdId;
    private static String testDeviceId = "YOUR_TEST_DEVICE_ID";
    /**
     * Set by resumeAds and cleared by pauseAds and release. showInterstitial refuses to show while
     * it is false.
     */
    private static boolean resumed;
    /**
     * A no-argument Handler binds to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();
    /**
     * At most one timeout is pending, because scheduleAdTimeout removes the previous runnable
     * before posting a new one.
     */
    private static Runnable timeoutRunnable;
    /**
     * Held weakly so the manager does not keep a removed view, and through it the activity,
     * reachable.
     */
    private static WeakReference<ViewGroup> nativeBannerContainer;
    static LoadingDialog loadingDialog;
    private static WeakReference<ViewGroup> bannerContainer;
    private static boolean lifecycleRegistered;
    static Activity currentActivity;
    // Ad ids are tracked by appending them to these builders
    private static StringBuilder loadedAdIds = new StringBuilder();
    private static StringBuilder failedAdIds = new StringBuilder();
    private static StringBuilder requestedAdIds = new StringBuilder();
    private static StringBuilder shownAdIds = new StringBuilder();
    private static StringBuilder preloadedAdIds = new StringBuilder();
    /**
     * Becomes true once App.init has run. initWithListener skips a second init when it is set.
     */
    private static boolean initialized;
    /**
     * While false, initWithListener shows the loading dialog, and it resets this to false after
     * each init.
     */
    static boolean configReady;
    private static WeakReference<ViewGroup> admobNativeContainer;
    static boolean updateInfoLoaded;
    /**
     * Per-slot settings keyed by slot name, such as "admob_native_banner", "admob_native" and
     * "fb_native_banner". A missing entry, or one with an empty id, falls back to the built-in
     * encrypted id.
     */
    static HashMap<String, AdSlotConfig> adConfigs = new HashMap<>();
    /**
     * Volatile, so a write made on one thread is seen by reads on any other.
     */
    static volatile UpdateInfo updateInfo;
    /**
     * When false, requestAd, showAd and the native banner paths do nothing or fall back at once.
     */
    static boolean adsEnabled = true;
    /**
     * The built-in ids are stored encrypted and only decrypted with Config.kk() at the point of
     * use.
     */
    private static String admobBannerId = "";
    private static String interstitialId = "";
    private static String admobNativeId = "";
    private static String facebookNativeBannerId = "";
    private static String facebookBannerId = "";
    private static String admobNativeBannerId = "";
    static AdsConfigTask adsConfigTask;
    static AdsManagerListener adListener;
    static ArrayList<MoreAppModel> moreApps = new ArrayList<>();
    static boolean moreAppsLoaded;
    static MoreAppsTask moreAppsTask;
    static UpdateInfoTask updateInfoTask;
    /**
     * A value of 1 selects the Facebook native banner in showNativeBanner; any other value selects
     * AdMob.
     */
    static int adMode = 1;

    /**
     * Deletes only the first occurrence, found by index and id length. Nothing changes when the id
     * is absent.
     */
    static void removeRequestedAdId(String adId) {
        try {
            int index = requestedAdIds.indexOf(adId);
            if (index < 0) {
                return;
            }
            requestedAdIds.delete(index, adId.length() + index);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    static boolean isAdShown(String adId) {
        return shownAdIds.indexOf(adId) != -1;
    }

    /**
     * Must run before showInterstitial will show anything, since it checks this flag.
     */
    public static void resumeAds() {
        resumed = true;
        App.onResume();
    }

    /**
     * The SDK is only initialised when a network is available. Otherwise initialized stays false,
     * and initWithListener performs the init on a later call. The alarm is started either way.
     */
    public static void initAds(Activity activity) {
        currentActivity = activity;
        if (isNetworkConnected(activity)) {
            String appId = AesDecryptor.decrypt("3oxPl6SONzX9Ux6xkJM2V5F6lKDBCTNVzNNV5zL3VYQ=", Config.kk());
            AesDecryptor.decrypt("AEX8dKs4sTAzSddFmd7rogkpfjvxGvQcwNl5cl3mRKufoWmGh/7EP/ATGYCV4l9h", Config.kk());
            AesDecryptor.decrypt("hxxaDvuy9nNXfZruSsbT6TQb0EnmnUZZ4JfE2Epe6qoDs/B9la82OXow+JA7t1ti", Config.kk());
            String appSign = "";
            String hashCode = "";
            App.init(162, currentActivity, appId, appSign, hashCode, new EmptyRequestListener());
            initialized = true;
        }

        try {
            AlarmReceiver.start(currentActivity);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * When ads are off or the device is offline, a non-null container is hidden rather than left
     * empty. The weak reference stored here is what hideNativeBanner later clears.
     */
    public static void showNativeBanner(Activity activity, ViewGroup container) {
        if (!adsEnabled || !isNetworkConnected(activity) || container == null) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            return;
        }

        nativeBannerContainer = new WeakReference<>(container);
        if (adMode == 1) {
            loadFacebookNativeBanner(activity, container);
        } else {
            loadAdmobNativeBanner(activity, container);
        }
    }

    public static void showAd(Activity activity, String adId) {
        currentActivity = activity;
        addPreloadedAd(adId);

        // Without a listener no MainActivity has run in this process (the screen was opened from the
        // notification or the floating view), so no ad load is ever reported: the screen moves on at
        // once, the way MainScreenListener moves it.
        if (adListener == null) {
            clearAdState(adId);
            new MainScreenListener(null).onShowAdFallback(activity, adId, false);
            return;
        }

        // Fast path: an interstitial that is already loaded is shown directly. showInterstitial
        // still rechecks the shown, resumed and finishing conditions.
        if (isAdLoaded(adId) && adsEnabled && isNetworkConnected(activity)) {
            showInterstitial(activity, adId);
            return;
        }

        // A failed id is cleared so a later requestAd can retry it. Control then falls through to
        // the fallback below.
        if (isAdFailed(adId)) {
            clearAdState(adId);
        } else if (isAdRequested(adId) && isNetworkConnected(activity)) {
            scheduleAdTimeout(adId);
            if (isNetworkConnected(activity) && adsEnabled) {
                showLoadingDialog(activity);
                return;
            }
            return;
        } else {
            clearAdState(adId);
        }

        // Reached when no ad will be shown for this id. Any loading dialog is dismissed and the
        // screen moves on with isFallback false.
        scheduleDismissLoading();
        adListener.onShowAdFallback(activity, adId, false);
    }

    /**
     * Stores the listener, activity and enabled flag and persists the flag. It registers lifecycle
     * callbacks once per process and initialises the SDK once. It then fetches remote config while
     * a loading dialog is shown. When offline it reports onDataLoaded at once, so the caller is
     * not left waiting.
     */
    public static void initWithListener(Activity activity, boolean isAdEnabled, final AdsManagerListener listener) {
        adListener = listener;
        currentActivity = activity;
        adsEnabled = isAdEnabled;
        Log.d("AdsUtil", "1");

        // Persists the disabled state as pref "a", which showLoadingDialog reads to suppress the
        // dialog.
        if (!isAdEnabled) {
            setPrefFlag(activity, "a", true);
        } else {
            setPrefFlag(activity, "a", false);
        }

        try {
            // The static flag keeps the callbacks from being registered again when the method runs
            // for another activity.
            if (activity != null && !lifecycleRegistered) {
                lifecycleRegistered = true;
                activity.getApplication().
                        registerActivityLifecycleCallbacks(new AdLifecycleCallbacks());
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        // Load and fail events from the ad SDK reach this listener through AdsLoadListener.
        AdConfig.setAdListener(new AdsLoadListener(listener));
        addTestDevice(activity);
        if (isNetworkConnected(currentActivity)) {
            if (!configReady) {
                if (adsEnabled) {
                    showLoadingDialog(currentActivity);
                } else {
                    scheduleDismissLoading();
                }
            }

            // initAds may already have initialised the SDK, so init runs only when that has not
            // happened.
            if (!initialized) {
                String appId = AesDecryptor.decrypt("3oxPl6SONzX9Ux6xkJM2V5F6lKDBCTNVzNNV5zL3VYQ=", Config.kk());
                AesDecryptor.decrypt("AEX8dKs4sTAzSddFmd7rogkpfjvxGvQcwNl5cl3mRKufoWmGh/7EP/ATGYCV4l9h", Config.kk());
                AesDecryptor.decrypt("hxxaDvuy9nNXfZruSsbT6TQb0EnmnUZZ4JfE2Epe6qoDs/B9la82OXow+JA7t1ti", Config.kk());
                String hashCode = "";
                String appSign = "";
                App.init(162, currentActivity, appId, hashCode, appSign, new EmptyRequestListener());
            }
            initialized = true;
            configReady = false;

            // If the remote config fetch throws or reports an error (RemoteConfigListener), the
            // fallback path below runs.
            try {
                fetchFlurryConfig();
            } catch (Exception err) {
                err.printStackTrace();
                loadFallbackAd(listener);
            }
        } else {
            // Offline: no config fetch is attempted, so the dialog is dismissed and the listener
            // is told data is ready.
            scheduleDismissLoading();
            if (listener != null) {
                Log.d("onloadeddata", "5");
                listener.onDataLoaded();
            }
        }

        try {
            AlarmReceiver.start(currentActivity);
            // Runs only when ads are disabled.
            if (!isAdEnabled) {
                AlarmReceiver.SOAP(currentActivity, false);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * The first failure loads Config.pra() as a fallback under a 9000 ms timeout. A second failure,
     * after fallbackLoaded is set, reports onDataLoaded instead.
     */
    static void loadFallbackAd(AdsManagerListener listener) {
        if (adsEnabled) {
            if (fallbackLoaded) {
                scheduleDismissLoading();
                if (listener != null) {
                    Log.d("onloadeddata", "4");
                    listener.onDataLoaded();
                }
            } else {
                // Set before the load starts, so any later failure takes the onDataLoaded branch
                // above.
                fallbackLoaded = true;
                // scheduleAdTimeout gives Config.pra() the 9000 ms timeout rather than 7000 ms.
                scheduleAdTimeout(Config.pra());
                addPreloadedAd(Config.pra());
                Log.d("loadrunapp", "1");
                AdConfig.loadAds(Config.pra(), currentActivity);
            }
        } else {
            scheduleDismissLoading();
            if (listener != null) {
                Log.d("onloadeddata", "4");
                listener.onDataLoaded();
            }
        }
    }

    /**
     * apply() writes the value to disk asynchronously, but the in-memory value is visible to
     * getPrefFlag at once.
     */
    private static void setPrefFlag(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("pref_a", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    /**
     * Returns false when the service is unavailable or no network is active.
     */
    static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Defaults to false, so the loading dialog is allowed until the "a" flag has been written.
     */
    private static boolean getPrefFlag(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("pref_a", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * Clears resumed, so showInterstitial falls back while the app is paused.
     */
    public static void pauseAds() {
        resumed = false;
        App.onPause();
    }

    /**
     * Registers testDeviceId with the Facebook ad settings.
     */
    private static void addTestDevice(Activity activity) {
        AdSettings.addTestDevice(testDeviceId);
        if (activity != null) {
            activity.isFinishing();
        }
    }

    /**
     * Starts a load only for an id that is neither loaded nor already requested, and only while
     * ads are on and a network is present. Marking the id as requested before the load stops
     * repeated calls from starting parallel loads.
     */
    public static void requestAd(Activity activity, String adId) {
        try {
            if (isAdLoaded(adId) || isAdRequested(adId) || !adsEnabled || !isNetworkConnected(activity)) {
                return;
            }
            addRequestedAd(adId);
            AdConfig.loadAds(adId, activity);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * In debug builds the target id is forced and count and interval become 1. For example, adFrom
     * equal to Config.ff() and not to Config.aa() maps to Config.ffid(), while every other adFrom
     * maps to Config.aainterstitial(). Release builds pass defaultAdId through unchanged.
     */
    static void setDefaultAds(Activity activity, String adFrom, String act, String defaultAdId, int interCount, int interInterval) {
        String adTo;
        if (Config.DEBUG) {
            adTo = adFrom.equals(Config.aa()) || !adFrom.equals(Config.ff()) ? Config.aainterstitial() : Config.ffid();
            interInterval = 1;
            interCount = 1;
        } else {
            adTo = defaultAdId;
        }

        AdConfig.setDefaultAds(activity, act, adFrom, adTo, interCount, interInterval, 0, 0, 0, 0);
    }

    /**
     * Acts only while the current activity is alive and the weakly held container still exists.
     */
    public static void hideNativeBanner() {
        if (currentActivity != null && !currentActivity.isFinishing() &&
                nativeBannerContainer != null && nativeBannerContainer.get() != null) {
            ViewGroup container = nativeBannerContainer.get();
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Suppressed when the "a" flag is set, meaning ads are disabled. Any existing dialog is torn
     * down first, so only one is kept. Showing it is handed to LoadingDialogShowTask on the UI
     * thread.
     */
    private static void showLoadingDialog(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                try {
                    if (getPrefFlag(activity, "a")) {
                        return;
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }

                // Replaces any earlier dialog, so only one is ever referenced.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                // Shown full screen without a title bar, and not cancelable by an outside touch.
                loadingDialog = new LoadingDialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                // It must be requested before the dialog's content is created.
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setMessage("Loading Ads...");
                loadingDialog.setCancelable(false);
                loadingDialog.setBackCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                activity.runOnUiThread(new LoadingDialogShowTask());
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public static void hideAdmobNative() {
        if (currentActivity != null && !currentActivity.isFinishing() &&
                admobNativeContainer != null && admobNativeContainer.get() != null) {
            ViewGroup container = admobNativeContainer.get();
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The id is resolved in this order: the debug test id, then the remote config id when
     * non-empty, then the decrypted built-in id. A null or empty result sends no request and
     * leaves the container cleared.
     */
    private static void loadAdmobNativeBanner(Activity activity, ViewGroup container) {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        AdSlotConfig config = null;
        if (adConfigs.containsKey("admob_native_banner")) {
            config = adConfigs.get("admob_native_banner");
        }

        String adId;
        if (Config.DEBUG) {
            adId = Config.aanative();
        } else if (config == null || config.getAdId().equals("")) {
            adId = AesDecryptor.decrypt(admobNativeBannerId, Config.kk());
        } else {
            adId = config.getAdId();
        }

        if (adId == null || adId.equalsIgnoreCase("")) {
            return;
        }

        Log.d("AdsUtil", "native admob banner ok id=" + adId);
        AdLoader adLoader = new AdLoader.Builder(activity, adId)
                .forUnifiedNativeAd(new AdmobNativeBannerLoadedListener(activity, container))
                .withAdListener(new AdmobNativeBannerFailListener(container, activity))
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Falls back instead of showing when the id was already shown, the activity is gone, ads are
     * off, or the app is not resumed. The listener is told only when both it and the activity
     * exist; otherwise state is just cleared.
     */
    private static void showInterstitial(Activity activity, String adId) {
        if (isAdShown(adId) || activity == null || activity.isFinishing() || !adsEnabled || !resumed) {
            if (adListener != null && activity != null) {
                clearAdState(adId);
                scheduleDismissLoading();
                adListener.onShowAdFallback(activity, adId, false);
            } else {
                scheduleDismissLoading();
                clearAdState(adId);
            }
            return;
        }

        pendingAdId = adId;
        AdConfig.showAds(adId, activity);
        // AdLoadTask for this id is posted to the calling thread's looper and runs 3000 ms after
        // the show request.
        new Handler().postDelayed(new AdLoadTask(adId), 3000L);
        // Marking the id as shown makes a repeat showAd for it fall back until clearAdState
        // removes the mark.
        addShownAd(adId);
    }

    /**
     * Destroys each Facebook or Google banner child before removing it, then hides the container.
     */
    public static void destroyBannerAds() {
        if (currentActivity != null && !currentActivity.isFinishing() &&
                bannerContainer != null && bannerContainer.get() != null) {
            ViewGroup container = bannerContainer.get();

            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof AdView) {
                    AdView facebookBannerView = (AdView) container.getChildAt(i);
                    if (facebookBannerView != null) {
                        facebookBannerView.destroy();
                    }
                } else if (container.getChildAt(i) instanceof com.google.android.gms.ads.AdView) {
                    com.google.android.gms.ads.AdView admodBannerView = (com.google.android.gms.ads.AdView) container.getChildAt(i);
                    if (admodBannerView != null) {
                        admodBannerView.destroy();
                    }
                }
            }

            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the id the same way as loadAdmobNativeBanner, but from the "admob_native" slot and
     * the admobNativeId default.
     */
    static void loadAdmobNative(Activity activity, ViewGroup container) {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        AdSlotConfig config = null;
        if (adConfigs.containsKey("admob_native")) {
            config = adConfigs.get("admob_native");
        }

        String adId;
        if (Config.DEBUG) {
            adId = Config.aanative();
        } else if (config == null || config.getAdId().equals("")) {
            adId = AesDecryptor.decrypt(admobNativeId, Config.kk());
        } else {
            adId = config.getAdId();
        }

        if (adId == null || adId.equalsIgnoreCase("")) {
            return;
        }

        Log.d("AdsUtil", "native admob ok");
        AdLoader adLoader = new AdLoader.Builder(activity, adId)
                .forUnifiedNativeAd(new AdmobNativeLoadedListener(activity, container))
                .withAdListener(new AdmobNativeFailListener(activity, container))
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Errors while tearing views and the dialog down are logged, and the SDK pause and state reset
     * below still run. resetAdState does not touch shownAdIds, so ids shown before release still
     * count as shown.
     */
    public static void release() {
        try {
            destroyBannerAds();
            hideAdmobNative();
            hideNativeBanner();

            if (loadingTask != null) {
                if (!loadingTask.isCancelled()) {
                    loadingTask.cancel(true);
                }
                loadingTask = null;
            }

            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }

        } catch (Exception err) {
            err.printStackTrace();
        }
        App.onPause();
        fallbackLoaded = false;
        resumed = false;

        if (adConfigs != null) {
            adConfigs.clear();
        }
        resetAdState();
    }

    /**
     * Resolves the id from the debug id, the "fb_native_banner" slot or the decrypted default,
     * then loads it. The listener gets the ad object together with its container.
     */
    static void loadFacebookNativeBanner(Activity activity, ViewGroup container) {
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        AdSlotConfig config = null;
        if (adConfigs.containsKey("fb_native_banner")) {
            config = adConfigs.get("fb_native_banner");
        }

        String id;
        if (Config.DEBUG) {
            id = Config.ffid();
        } else if (config == null || config.getAdId().equals("")) {
            id = AesDecryptor.decrypt(facebookNativeBannerId, Config.kk());
        } else {
            id = config.getAdId();
        }

        if (id == null || id.equalsIgnoreCase("")) {
            return;
        }

        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, id);
        NativeBannerAdListener loadListener = new NativeBannerAdListener(activity, container, nativeBannerAd);
        nativeBannerAd.setAdListener(loadListener);
        nativeBannerAd.loadAd();
    }

    /**
     * Each add* method appends the id only when indexOf does not already find it.
     */
    static void addPreloadedAd(String adId) {
        try {
            if (preloadedAdIds.indexOf(adId) == -1) {
                preloadedAdIds.append(adId);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    static void addLoadedAd(String adId) {
        try {
            if (loadedAdIds.indexOf(adId) == -1) {
                loadedAdIds.append(adId);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    static void addFailedAd(String adId) {
        try {
            if (failedAdIds.indexOf(adId) == -1) {
                failedAdIds.append(adId);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private static void addShownAd(String adId) {
        try {
            if (shownAdIds.indexOf(adId) == -1) {
                shownAdIds.append(adId);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Same append-if-absent rule, but without the exception guard.
     */
    private static void addRequestedAd(String adId) {
        if (requestedAdIds.indexOf(adId) == -1) {
            requestedAdIds.append(adId);
        }
    }

    static boolean isAdLoaded(String adId) {
        return loadedAdIds.indexOf(adId) != -1;
    }

    private static boolean isAdFailed(String adId) {
        try {
            if (failedAdIds.indexOf(adId) != -1) {
                return true;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return false;
    }

    static boolean isAdRequested(String adId) {
        return requestedAdIds.indexOf(adId) != -1;
    }

    static boolean isAdPreloaded(String adId) {
        return preloadedAdIds.indexOf(adId) != -1;
    }

    private static void removeLoadedAd(String adId) {
        try {
            int index = loadedAdIds.indexOf(adId);
            if (index < 0) {
                return;
            }
            loadedAdIds.delete(index, adId.length() + index);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    static void removePreloadedAd(String adId) {
        try {
            int index = preloadedAdIds.indexOf(adId);
            if (index < 0) {
                return;
            }
            preloadedAdIds.delete(index, adId.length() + index);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * The listener is registered before the fetch starts, so the result is not missed.
     */
    private static void fetchFlurryConfig() {
        FlurryConfig config = FlurryConfig.getInstance();
        config.registerListener(new RemoteConfigListener(config));
        config.fetchConfig();
    }

    /**
     * Replaces any pending timeout with one for this id. For example, calling it for id A and then
     * for B cancels A's check, and only B's AdCheckTask runs.
     */
    static void scheduleAdTimeout(String adId) {
        try {
            if (handler != null && timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
                timeoutRunnable = null;
            }

            // 9000 ms for Config.pra(), 7000 ms for every other id.
            int delay = adId.equals(Config.pra()) ? 9000 : 7000;
            Log.d("AdsUtil", "5.0");
            timeoutRunnable = new AdCheckTask(adId);

            if (handler != null) {
                handler.postDelayed(timeoutRunnable, delay);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Does nothing unless a live activity has a showing dialog. The background work is empty, so
     * dismissal happens in onPostExecute on the UI thread after the executor round trip.
     */
    static void scheduleDismissLoading() {
        if (currentActivity == null || currentActivity.isFinishing() ||
                loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }

        if (loadingTask != null) {
            if (!loadingTask.isCancelled()) {
                loadingTask.cancel(true);
            }
            loadingTask = null;
        }

        loadingTask = new LoadingDismissTask();
        loadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Removes the id from all five tracking builders so it can be requested afresh.
     */
    static void clearAdState(String adId) {
        removeLoadedAd(adId);
        removeFailedAd(adId);
        removeRequestedAdId(adId);
        removeShownAd(adId);
        removePreloadedAd(adId);
    }

    /**
     * Empties four of the builders and clears fallbackLoaded; shownAdIds is kept.
     */
    private static void resetAdState() {
        try {
            fallbackLoaded = false;

            if (loadedAdIds != null) {
                loadedAdIds.setLength(0);
            }
            if (failedAdIds != null) {
                failedAdIds.setLength(0);
            }
            if (requestedAdIds != null) {
                requestedAdIds.setLength(0);
            }
            if (preloadedAdIds != null) {
                preloadedAdIds.setLength(0);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private static void removeShownAd(String adId) {
        try {
            int index = shownAdIds.indexOf(adId);
            if (index < 0) {
                return;
            }
            shownAdIds.delete(index, adId.length() + index);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private static void removeFailedAd(String adId) {
        try {
            int index = failedAdIds.indexOf(adId);
            if (index < 0) {
                return;
            }
            failedAdIds.delete(index, adId.length() + index);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
