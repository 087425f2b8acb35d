/*
 * Runs the home screen. getLayoutId, initViews, setListeners and initData override BaseActivity
 * hooks: they bind views, start the ripple and the ad setup, fill the storage text and subscribe
 * an Rx stream that works on an IO thread and delivers to MainLoadSubscriber on the main thread.
 * Taps open the clean, cooler, battery and boost screens. On Android 6.0 and later, the clean
 * screen is gated on write-storage permission under request code 274, and a permanent denial sends
 * the user to the app's settings page. A static instance exposes the live activity until
 * onDestroy, and a Handler posts MainRefreshRunnable 2 s after each resume.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;
import com.jallavan.junkfilecache.speedbooster.ui.base.BaseActivity;
import com.jallavan.junkfilecache.speedbooster.ui.service.NotifyAndFloatingService;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    /**
     * This literal must be updated by hand if the class is renamed or moved to another package.
     */
    static final String CLASS_NAME = "com.jallavan.junkfilecache.speedbooster.ui.activities.MainActivity";
    /**
     * Set in initViews and cleared in onDestroy. getInstance returns null outside that span, so
     * callers must check for null.
     */
    private static MainActivity instance;
    @BindView(R.id.tv_storage_main_activity)
    TextView tvStorageMainActivity;
    @BindView(R.id.ln_main_activity)
    LinearLayout lnMainActivity;
    @BindView(R.id.iv_scan_main_activity)
    ImageView ivScansMainActivity;
    @BindView(R.id.ln_junk_clean_main_activity)
    LinearLayout lnJunkCleanMainActivity;
    @BindView(R.id.ln_cpu_cooler_main_activity)
    LinearLayout lnCPUCoolerMainActivity;
    @BindView(R.id.ln_battery_saver_main_activity)
    LinearLayout lnBatterySaverMainActivity;
    @BindView(R.id.ln_phone_boost_main_activity)
    LinearLayout lnPhoneBoostMainActivity;
    @BindView(R.id.rb_start_anim_main_activity)
    RippleBackground rbStartAnimMainActivity;
    @BindView(R.id.iv_settings_main_activity)
    ImageView ivSettingsMainActivity;
    /**
     * Kept so that onDestroy can unsubscribe the storage stream.
     */
    private Subscription storageSubscription;

    /**
     * Starts empty. setMoreApps replaces the reference with the caller's list and does not copy
     * it.
     */
    private ArrayList<MoreAppModel> moreApps = new ArrayList<>();
    Handler handler = null;

    /**
     * A single instance per activity, so onPause removes exactly the callback that onResume
     * posted.
     */
    Runnable delayedStart = new MainRefreshRunnable(this);

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * The window may draw behind the system bars, and the bottom margin keeps the content above
     * the navigation bar. The cast requires a FrameLayout parent.
     */
    private void setupFullScreenLayout() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lnMainActivity.getLayoutParams();
        layoutParams.bottomMargin = SystemUtils.getNavigationBarHeight(this);

        lnMainActivity.setLayoutParams(layoutParams);
    }

    /**
     * Creates the handler that onResume and onPause use. Handler() binds to the calling thread's
     * Looper, so initViews must run on the main thread before either of them, or both throw
     * NullPointerException.
     */
    final void loadStorageInfo() {
        handler = new Handler();
        float fUsed = Float.valueOf(SystemUtils.getUsedStorageGb());
        float fTotal = Float.valueOf(SystemUtils.getTotalStorageGbRounded());
        String storageStr = SystemUtils.getStorageUsageText();
        tvStorageMainActivity.setText(storageStr);
    }

    /**
     * The ripple keeps playing while the ads initialise, and MainScreenListener receives the
     * outcome.
     */
    private void startRippleLoading() {
        rbStartAnimMainActivity.startRippleAnimation();
        AdsManager.initWithListener(this, true, new MainScreenListener(this));
    }

    /**
     * Requests the ad under the key that the settings icon later shows.
     */
    final void openAppManager() {
        AdsManager.requestAd(this, "param_show_fragment_to_app_mgr");
    }

    /**
     * subscribeOn(Schedulers.io()) runs UsageTrackingOnSubscribe on an IO thread wherever it sits
     * in the chain. observeOn moves each emission to the main thread so MainLoadSubscriber can
     * update views.
     */
    private void subscribeStorageUpdates() {
        storageSubscription = Observable.create(new UsageTrackingOnSubscribe(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MainLoadSubscriber(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public void setMoreApps(ArrayList<MoreAppModel> moreApps) {
        this.moreApps = moreApps;
    }

    /**
     * The binding has to happen before startRippleLoading, setupFullScreenLayout and
     * loadStorageInfo, because they all read bound fields.
     */
    @Override
    public void initViews() {
        instance = this;
        ButterKnife.bind(this);
        startRippleLoading();
        setupFullScreenLayout();
        loadStorageInfo();
        Config.cc();
    }

    @Override
    public void setListeners() {
        subscribeStorageUpdates();
        AnalyticsTracker.getInstance(this);
        AnalyticsTracker.startInitTask(this);
    }

    @Override
    public void initData() {

    }

    public ArrayList<MoreAppModel> getMoreApps() {
        return moreApps;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 274 comes back from the settings page opened in onRequestPermissionsResult.
        // resultCode is not consulted, and the permission itself is checked again.
        switch (requestCode) {
            case 274:
                if (SystemUtils.hasStoragePermission(this)) {
                    startActivity(new Intent(this, ClearCacheActivity.class));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick
    public void onClick(View view) {
        Intent mIntent = new Intent();
        // The scan icon and the junk-clean row follow the same permission-gated path to
        // ClearCacheActivity.
        switch (view.getId()) {
            case R.id.iv_scan_main_activity:
                AnalyticsTracker.getInstance(this).logEvent("EVENT_BTN_JUNK_CLEAN_ACTIVITY");
                // Below API 23 storage permission is granted at install time, so the screen opens
                // without asking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Check Permissions Now
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Code 274 ties this request to onRequestPermissionsResult and, after a
                        // trip to settings, to onActivityResult.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                274);
                    } else {
                        mIntent.setClass(this, ClearCacheActivity.class);
                        // With CLEAR_TOP, any activities above an existing ClearCacheActivity in
                        // the task are finished first.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                } else {
                    mIntent.setClass(this, ClearCacheActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
                break;
            case R.id.ln_junk_clean_main_activity:
                AnalyticsTracker.getInstance(this).logEvent("EVENT_BTN_JUNK_CLEAN_ACTIVITY");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Check Permissions Now
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                274);
                    } else {
                        mIntent.setClass(this, ClearCacheActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mIntent);
                    }
                } else {
                    mIntent.setClass(this, ClearCacheActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
                break;
            case R.id.ln_cpu_cooler_main_activity:
                AnalyticsTracker.getInstance(this).logEvent("EVENT_CPU_ACTIVITY");
                mIntent.setClass(this, CPUCoolerActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
            case R.id.ln_battery_saver_main_activity:
                AnalyticsTracker.getInstance(this).logEvent("EVENT_BATTERY_ACTIVITY");
                mIntent.setClass(this, BatterySaverActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
            case R.id.ln_phone_boost_main_activity:
                AnalyticsTracker.getInstance(this).logEvent("EVENT_BOOST_ACTIVITY");
                mIntent.setClass(this, PhoneBoostActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                break;
            case R.id.iv_settings_main_activity:
                AnalyticsTracker.getInstance(this).logEvent("CLICK_SHOW_SETTINGS_ACTIVITY");
                // Shows the ad that openAppManager requests under the same key.
                AdsManager.showAd(this, "param_show_fragment_to_app_mgr");
                break;
        }
    }

    /**
     * Stops ads, the ripple and the storage stream and clears the static instance before
     * super.onDestroy. isFinishing is false on a configuration change, so the floating service's
     * views come back only when the screen is really closing and the service is running.
     */
    @Override
    protected void onDestroy() {
        AdsManager.release();
        rbStartAnimMainActivity.stopRippleAnimation();
        instance = null;
        if (storageSubscription != null && !storageSubscription.isUnsubscribed()) {
            storageSubscription.unsubscribe();
        }
        if (this.isFinishing()) {
            if (NotifyAndFloatingService.getInstance() != null) {
                NotifyAndFloatingService.getInstance().showViews();
            }
        }
        super.onDestroy();
    }

    /**
     * Removes the pending refresh so it cannot fire after the screen leaves. handler must already
     * exist, which loadStorageInfo ensures.
     */
    @Override
    protected void onPause() {
        AdsManager.pauseAds();
        super.onPause();
        handler.removeCallbacks(delayedStart);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case 274:{

                // Each permission gets a code: -1 if a rationale would still be shown, 0 if
                // granted, otherwise -2. Example: denying WRITE_EXTERNAL_STORAGE with
                // don't-ask-again makes the rationale check false and the permission not granted,
                // so result is [-2] and the settings page opens.
                final List<Integer> result = new ArrayList<>();
                for (String perm : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                        // user rejected the permission
                        result.add(-1);
                    } else {
                        if (ActivityCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {
                            //user accepts the permission
                            result.add(0);
                        } else {
                            //user has selected the "Never ask again" option
                            result.add(-2);
                        }
                    }
                }

                // -2 is checked first, so a single permanently refused permission sends the user
                // to settings even if others were only denied.
                if (result.contains(-2)) {
                    final Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.setData(Uri.parse("package:" + getPackageName()));
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back
                    // stack and the recents list. Code 274 sends its return to onActivityResult.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivityForResult(i, 274);
                } else if (result.contains(-1)) {
                } else {
                    Intent mIntent = new Intent(this, ClearCacheActivity.class);
                    startActivity(mIntent);
                }

                break;
            }
        }
    }

    @Override
    protected void onResume() {
        AdsManager.resumeAds();
        super.onResume();
        // Every resume posts the refresh to run after 2000 ms, and onPause cancels it if the
        // screen leaves sooner.
        handler.postDelayed(delayedStart, 2000);
    }
}
