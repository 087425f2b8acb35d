/*
 * Runs the battery-saver screen, which first makes sure the app may write system settings, through
 * GrantBatteryDialog and, on Android 6.0+, the system settings page. After that it shows a
 * spinner, loads installed apps on a background task into a three-column grid, and listens for
 * battery-change broadcasts. checkAccessibilityPermission starts a chain that asks for the
 * accessibility service and then notification-policy access, each through a system settings
 * screen. Each screen's answer comes back through a request code in onActivityResult, and the
 * chain ends in a three-turn finish animation. applySavingAndFinish turns off Bluetooth, lowers
 * brightness, stops auto-sync, silences the ringer and hands over to AlreadyBoostActivity. Ads are
 * requested, paused and resumed along with the activity lifecycle.
 */
package com.jallavan.junkfilecache.speedbooster.ui.activities;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.ObjBattery;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.BatteryAppAdapter;
import com.jallavan.junkfilecache.speedbooster.ui.base.BaseActivity;
import com.jallavan.junkfilecache.speedbooster.ui.dialog.GrantBatteryDialog;
import com.jallavan.junkfilecache.speedbooster.ui.service.MyAccessibilityService;
import com.jallavan.junkfilecache.speedbooster.ui.service.PermissionAccessibilityService;

import java.util.ArrayList;
import java.util.List;

public class BatterySaverActivity extends BaseActivity
{
    static final String CLASS_NAME = BatterySaverActivity.class.getName();
    @BindView(R.id.fl_recycle_activity)
    FrameLayout flRecycleBatteryActivity;

    @BindView(R.id.activity_battery_top_container)
    LinearLayout lnTopBatterySaverActivity;
    @BindView(R.id.ln_detail_pin_battery_activity)
    LinearLayout lnDetailPinBatterySaverActivity;
    @BindView(R.id.btn_stop_battery_activity)
    Button btAddModeBatteryActivity;
    @BindView(R.id.activity_battery_button_add_container)
    RelativeLayout rlClearBatterySaverActivity;

    @BindView(R.id.rl_battery_saver_activity)
    RelativeLayout rlBatterySaverActivity;
    @BindView(R.id.activity_battery_tv_percent_container)
    LinearLayout lnPercentContainerBatteryActivity;
    @BindView(R.id.recy_activity_battery)
    RecyclerView rvBatteryModeBatteryActivity;
    @BindView(R.id.pb_load_data_app)
    ProgressBar pbLoadDataAppBatteryActivity;

    @BindView(R.id.tv_percent_battery_activity)
    TextView tvPercentBatteryActivity;
    @BindView(R.id.iv_battery_change_battery_saver_activity)
    ImageView ivBatteryChargingBatteryActivity;
    @BindView(R.id.tv_status_battery_activity)
    TextView tvStatusBatteryActivity;
    @BindView(R.id.tv_features)
    TextView tvFeaturesBatteryActivity;
    @BindView(R.id.iv_finish_battery_activity)
    ImageView ivWaitBGBatteryActivity;
    @BindView(R.id.iv_finish_one_battery_activity)
    ImageView mWaitBg1BatteryActivity;
    @BindView(R.id.tv_app_running_background)
    TextView tvAppRunningBatteryActivity;
    @BindView(R.id.ln_anim_finish_battery_activity)
    LinearLayout lnFinishBatterySaverActivity;
    @BindView(R.id.pb_pin_battery_activity)
    ProgressBar pgPercentBatteryActivity;
    List < ApplicationInfo > installedApps;
    PackageManager packageManager;
    private NotificationManager notificationManager;
    /**
     * Registered only once write-settings access is settled, and unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);
    private BatteryAppAdapter batteryAdapter;
    private View.OnClickListener clickListener = new BatterySaverClickListener(this);
    /**
     * Not assigned in this class. applySavingAndFinish clears it, so it must be non-null by the
     * time that method runs.
     */
    ArrayList < ObjBattery > batteryList;
    /**
     * Hides the loading spinner and shows the list in a three-column grid. Each call replaces
     * batteryAdapter, which is the adapter applySavingAndFinish later notifies.
     */
    final void setupBatteryList(ArrayList < ObjBattery > list) {
        pbLoadDataAppBatteryActivity.setVisibility(View.GONE);
        batteryAdapter = new BatteryAppAdapter(this, list);
        rvBatteryModeBatteryActivity.setLayoutManager(new GridLayoutManager(this, 3));
        rvBatteryModeBatteryActivity.setItemAnimator(new DefaultItemAnimator());

        rvBatteryModeBatteryActivity.setAdapter(batteryAdapter);
    }

    /**
     * Swaps every other section out for the finish layout and then spins mWaitBg1BatteryActivity
     * about its centre for delay ms. When infinite is false it runs once; killApps passes 3000,
     * which gives 1080 degrees in 3 s. clearAnimation first stops any rotation already running so
     * the two don't overlap.
     */
    private void animateFinish(boolean infinite, long delay) {
        lnFinishBatterySaverActivity.setVisibility(View.VISIBLE);
        lnDetailPinBatterySaverActivity.setVisibility(View.GONE);
        flRecycleBatteryActivity.setVisibility(View.GONE);
        rlClearBatterySaverActivity.setVisibility(View.GONE);
        lnTopBatterySaverActivity.setVisibility(View.GONE);
        tvFeaturesBatteryActivity.setVisibility(View.GONE);
        tvAppRunningBatteryActivity.setVisibility(View.GONE);
        // three full turns around the view's centre
        Animation animation = new RotateAnimation(0.0f, 360.0f * 3.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(delay);
        animation.setRepeatCount(infinite ? Animation.INFINITE : 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new BatterySaverAnimationListener(this));
        mWaitBg1BatteryActivity.clearAnimation();
        mWaitBg1BatteryActivity.startAnimation(animation);
    }

    /**
     * Runs only after write-settings access is confirmed. The spinner it shows stays up until
     * setupBatteryList hides it. It also fetches notificationManager, which
     * checkNotificationPolicyThenKill and the 549 case of onActivityResult use, so neither may run
     * before this method.
     */
    private void setupViews() {
        btAddModeBatteryActivity.setOnClickListener(clickListener);
        findViewById(R.id.iv_back_battery_activity).setOnClickListener(clickListener);
        findViewById(R.id.activity_battery_bt_schedule).setOnClickListener(clickListener);
        findViewById(R.id.activity_battery_bt_add_mode).setOnClickListener(clickListener);
        pbLoadDataAppBatteryActivity.setVisibility(View.VISIBLE);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        try
        {
            ivWaitBGBatteryActivity.setImageResource(R.drawable.ic_junk_clean_bg);
            mWaitBg1BatteryActivity.setImageResource(R.drawable.ic_junk_clean_bg1);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the layout extend under the navigation bar, so the root gets a
     * bottom margin equal to that bar's height. The cast assumes the root's parent is a
     * FrameLayout.
     */
    private void adjustBottomMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlBatterySaverActivity.getLayoutParams();
        params.bottomMargin = SystemUtils.getNavigationBarHeight(this);
        rlBatterySaverActivity.setLayoutParams(params);
    }
    /**
     * On Android 6.0+ without write access, this opens the system page and waits for request code
     * 222 in onActivityResult. Otherwise it runs the same three startup steps as initViews, and
     * below 6.0 it never checks.
     */
    final void requestWriteSettingsThenStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!Settings.System.canWrite(this))
            {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 222);
                return;
            }
        }
        setupViews();
        loadBatteryData();
        registerBatteryReceiver();
    }

    private void loadBatteryData() {
        InstalledAppsLoader task = new InstalledAppsLoader(this);
        // THREAD_POOL_EXECUTOR lets the load run in parallel rather than queue behind other
        // AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Until the accessibility service is on, this opens the accessibility settings and resumes in
     * onActivityResult under 555. Once the service is enabled, it goes straight on to the
     * notification-policy step.
     */
    final void checkAccessibilityPermission() {
        if (!MyAccessibilityService.isAccessibilityServiceEnabled(this))
        {
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 555);
            startService(new Intent(this, PermissionAccessibilityService.class));
        } else
        {
            continueAfterAccessibility();
        }
    }

    /**
     * Runs the 3-second, single-pass finish animation and logs the click event.
     */
    private void killApps() {
        animateFinish(false, 3000);
        AnalyticsTracker.getInstance(this).logEvent("CLICK_KILL_APP_RUNNING_BATTERY_SCREEN");
    }

    private void continueAfterAccessibility() {
        checkNotificationPolicyThenKill();
    }

    /**
     * On Android 6.0+ this needs notification-policy access before it goes on. Without that access
     * it opens the grant page, and the answer comes back under 549; older versions go straight to
     * killApps.
     */
    private void checkNotificationPolicyThenKill() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!notificationManager.isNotificationPolicyAccessGranted())
            {
                Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                startActivityForResult(intent, 549);
                startService(new Intent(this, PermissionAccessibilityService.class));
            } else
            {
                killApps();
            }
        } else
        {
            killApps();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_saver;
    }

    /**
     * ButterKnife.bind has to come before adjustBottomMargin and setupViews because both use bound
     * fields. Without write access, a dialog that cannot be cancelled is shown, and its
     * PermissionDialogListener takes over the next step.
     */
    @Override
    public void initViews()
    {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ButterKnife.bind(this);
        adjustBottomMargin();
        if (!SystemUtils.canWriteSettings(this))
        {
            GrantBatteryDialog grantBatteryDialog = new GrantBatteryDialog(this);
            grantBatteryDialog.setCallback(new PermissionDialogListener(this, grantBatteryDialog));
            grantBatteryDialog.setCancelable(false);
            grantBatteryDialog.show();
        } else
        {
            setupViews();
            loadBatteryData();
            registerBatteryReceiver();
        }
        Config.cc();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {

    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering hands the receiver the current
     * battery state at once.
     */
    public void registerBatteryReceiver() {
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Needs write-settings access for the brightness write, and on newer Android versions
     * notification-policy access before the ringer can be set to silent. The value 20 is on the
     * 0–255 SCREEN_BRIGHTNESS scale. The extras tell AlreadyBoostActivity which screen sent it and
     * what title to show, and then this screen finishes.
     */
    public void applySavingAndFinish() {
        BluetoothAdapter mBluetoothAdapter;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
        {
            mBluetoothAdapter.disable();
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
        ContentResolver.setMasterSyncAutomatically(false);
        batteryList.clear();
        if (batteryAdapter != null)
        {
            batteryAdapter.notifyDataSetChanged();
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, AlreadyBoostActivity.class);
        intent.putExtra("NAME_ACTIVITY", BatterySaverActivity.class.getSimpleName());
        intent.putExtra("DATA_SIZE_CACHE", "");
        intent.putExtra("ACTION_TITLE_BATTERY_ACTIVITY", getResources().getString(R.string.battery_percent));

        startActivity(intent);
        finish();
    }
    /**
     * resultCode is ignored. Each case checks the actual permission again, because a settings
     * screen does not report whether the user granted it. Request codes not listed here go to
     * super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode)
        {
            // write settings permission
            case 222:
                // Reached only after the 6.0+ request in requestWriteSettingsThenStart. If access
                // is still missing, the screen finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (Settings.System.canWrite(this))
                    {
                        setupViews();
                        loadBatteryData();
                        registerBatteryReceiver();
                        return;
                    }
                }
                finish();
                return;

            // notification policy access
            case 549:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (!notificationManager.isNotificationPolicyAccessGranted())
                    {
                        finish();
                        return;
                    }
                }
                killApps();
                return;
            // accessibility settings
            case 555:
                // If the service is still off, the screen just stays where it is with no further
                // step.
                if (MyAccessibilityService.isAccessibilityServiceEnabled(this))
                {
                    continueAfterAccessibility();
                    AnalyticsTracker.getInstance(this).logEvent("CLICK_ENABLE_ACCESSIBILITY_BATTERY_SCREEN");
                }
                return;
            // draw overlays permission
            case 419:
                // Below Android 6.0 this returns without doing anything.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (Settings.canDrawOverlays(this))
                    {

                        checkAccessibilityPermission();
                        return;
                    }
                    finish();
                }
                return;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(this).logEvent("CLICK_BACK_BOTTOM_BATTERY_SCREEN");
        AdsManager.showAd(this, "param_finish_battery_saver");
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered only once write access is settled, so it may never have been
        // registered. unregisterReceiver throws in that case, which is why the call is wrapped.
        try
        {
            unregisterReceiver(batteryReceiver);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        AdsManager.pauseAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.resumeAds();
    }

    /**
     * Uses the same ad placement key that onBackPressed shows.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AdsManager.requestAd(this, "param_finish_battery_saver");
    }

}
