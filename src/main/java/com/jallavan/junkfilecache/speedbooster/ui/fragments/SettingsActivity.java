/*
 * Settings screen that shows device details and a promoted-apps block, plus two switches that turn
 * a notification and a floating view on or off through NotifyAndFloatingService. initViews binds
 * the views, adjusts for the navigation bar, fills the promoted list and shows device info.
 * initData reads floatingService, which initViews sets, so initViews must have run first. initData
 * then syncs the switches from SharedPrefs, attaches switch listeners and registers a receiver for
 * the ACTION_EXIT_NOTIFY and FINISH_FLOATING_VIEW actions. The notification and floatingView flags
 * mirror the stored ENABLE_NOTIFY and ENABLE_FLOATING values and decide which way a row tap
 * toggles.
 */
package com.jallavan.junkfilecache.speedbooster.ui.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.Config;
import com.jallavan.junkfilecache.speedbooster.R;
import com.jallavan.junkfilecache.speedbooster.common.helper.AdsManager;
import com.jallavan.junkfilecache.speedbooster.common.helper.AnalyticsTracker;
import com.jallavan.junkfilecache.speedbooster.common.helper.SharedPrefs;
import com.jallavan.junkfilecache.speedbooster.common.helper.SystemUtils;
import com.jallavan.junkfilecache.speedbooster.common.model.MoreAppModel;
import com.jallavan.junkfilecache.speedbooster.ui.activities.AppManagerActivity;
import com.jallavan.junkfilecache.speedbooster.ui.activities.MainActivity;
import com.jallavan.junkfilecache.speedbooster.ui.adapter.MoreAppAdapter;
import com.jallavan.junkfilecache.speedbooster.ui.base.BaseActivity;
import com.jallavan.junkfilecache.speedbooster.ui.service.NotifyAndFloatingService;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity {

    /**
     * onActivityResult matches this code to finish enabling the floating view after the overlay
     * permission screen.
     */
    static final int OVERLAY_PERMISSION_REQ_CODE = 1000;
    private static final int READ_REQUEST_CODE = 100;

    @BindView(R.id.tv_name_device)
    TextView tvNameDeviceSettingsFragment;

    @BindView(R.id.tv_version_phone)
    TextView tvVersionPhoneSettingsFragment;

    @BindView(R.id.tv_cpu_settings_fragment)
    TextView tvCPUSettingsFragment;

    @BindView(R.id.switch_on_off_notify)
    SwitchButton ivOnOffNotifySettingsFragment;

    @BindView(R.id.switch_on_off_floating)
    SwitchButton ivOnOffFloatingSettingsFragment;

    @BindView(R.id.rl_rate_app_fragment_settings)
    RelativeLayout rlRateAppFragmentSettings;

    @BindView(R.id.ln_share_app_settings_fragment)
    RelativeLayout rlShareAppFragmentSettings;

    @BindView(R.id.rl_on_off_floating)
    RelativeLayout rlOnOffFloatingSettingsFragment;

    @BindView(R.id.rl_on_off_notify)
    RelativeLayout rlOnOffNotifySettingsFragment;

    @BindView(R.id.rv_more_app_settings_activity)
    RecyclerView rvMoreApp;

    @BindView(R.id.iv_cover_more_app_settings)
    ImageView ivCoverMoreAppFragment;

    @BindView(R.id.ln_item_more_app)
    LinearLayout lnItemMoreAppSettingsActivity;

    @BindView(R.id.cv_settings_activity)
    ScrollView cvSettingsActivity;

    /**
     * syncSwitchStates only checks this for null. A null value resets both stored preferences to
     * false.
     */
    NotifyAndFloatingService floatingService;
    private MoreAppAdapter moreAppAdapter;
    private ArrayList<MoreAppModel> moreAppList;
    private BroadcastReceiver actionReceiver;
    /**
     * These flags hold the current switch states, and onClick flips them. They must agree with the
     * SwitchButtons and the stored preferences; syncSwitchStates restores that agreement from
     * SharedPrefs.
     */
    boolean notification = false;
    boolean floatingView = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * Puts the promoted apps into rvMoreApp and decides whether the featured block
     * lnItemMoreAppSettingsActivity is shown. Any exception, including one from the package
     * lookup, is printed and swallowed, so the views stay as far as the method got.
     */
    public void showMoreApps(ArrayList<MoreAppModel> temps) {
        try {
            moreAppAdapter = new MoreAppAdapter(this, temps);
            rvMoreApp.setLayoutManager(new LinearLayoutManager(this));
            rvMoreApp.setItemAnimator(new DefaultItemAnimator());
            rvMoreApp.setAdapter(moreAppAdapter);
            moreAppAdapter.notifyDataSetChanged();
            // Each pass loads its entry's cover into the same ImageView, so the last load wins.
            // For example, with three entries the third entry's cover stays. With an empty list
            // the loop does not run.
            for (int i = 0 ; i < temps.size() ; i ++){
                if (temps.size() > 0){
                    lnItemMoreAppSettingsActivity.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(temps.get(i).getCover())
                            .centerCrop()
                            .placeholder(R.color.transparent)
                            .into(ivCoverMoreAppFragment);
                }else{
                    lnItemMoreAppSettingsActivity.setVisibility(View.GONE);
                }
            }

            // This asks the system for every installed application on the calling thread, before
            // the loop below compares them.
            List<ApplicationInfo> installed =
                    getPackageManager()
                            .getInstalledApplications(PackageManager.GET_META_DATA);

            // hide the promoted app block when one of the apps is already installed
            for (ApplicationInfo aInstalled : installed) {
                for (int i = 0; i < temps.size(); i++) {
                    // The match is a substring test on the installed package name. An entry
                    // "app.x" therefore also hides the block when "app.x.pro" is installed. The
                    // break leaves only the inner loop; later matches can only set GONE again.
                    if (aInstalled.packageName.contains(temps.get(i).getPackageName())) {
                        lnItemMoreAppSettingsActivity.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // Binding must come first because every later step in initViews reads bound view fields.
        ButterKnife.bind(this);
        adjustLayoutForNavBar();
        floatingService = NotifyAndFloatingService.getInstance();
        // The promoted list comes from MainActivity. When it is null, showMoreApps is skipped and
        // the block keeps the visibility set in the layout.
        moreAppList = MainActivity.getInstance().getMoreApps();
        if (moreAppList != null) {
            showMoreApps(moreAppList);
        }
        showDeviceInfo();
        Config.cc();
    }

    @Override
    public void setListeners() {
        // On Android O and newer the floating row is hidden, but the floating switch listener
        // below is still attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rlOnOffFloatingSettingsFragment.setVisibility(View.GONE);
        } else {
            rlOnOffFloatingSettingsFragment.setVisibility(View.VISIBLE);
        }
        ivOnOffNotifySettingsFragment.setOnCheckedChangeListener(new NotifySwitchListener(this));
        ivOnOffFloatingSettingsFragment.setOnCheckedChangeListener(new FloatingSwitchListener(this));
    }

    @Override
    public void initData() {
        // This order matters: the switches are set from stored state before their listeners exist,
        // so the setChecked calls in syncSwitchStates reach no listener.
        syncSwitchStates();
        setListeners();
        registerActionReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The string is the placement key passed to AdsManager for this screen.
        AdsManager.requestAd(this, "param_show_fragment_to_app_mgr");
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

    @Override
    public void onDestroy() {
        // The receiver is registered only in initData. The null check covers the activity being
        // destroyed before that registration happened.
        if (actionReceiver != null) this.unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored; the outcome is read from Settings.canDrawOverlays. Below
        // Android M nothing happens here, because onClick only opens the permission screen on M
        // and newer.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    // SYSTEM_ALERT_WINDOW permission not granted
                    ivOnOffFloatingSettingsFragment.setChecked(false);
                    // onClick already stored ENABLE_FLOATING as true and set floatingView before
                    // opening the permission screen. A refusal therefore has to undo the switch,
                    // the preference and the flag, so the next tap tries enabling again.
                    SharedPrefs.getInstance(this).putBoolean("ENABLE_FLOATING", false);
                    floatingView = false;
                } else {
                    // Once permission is granted, the service is started to add the view.
                    // floatingView stays true from onClick.
                    Intent svc = new Intent(this, NotifyAndFloatingService.class);
                    svc.setAction("ACTION_ADD_FLOATING_VIEW");
                    startService(svc);
                    ivOnOffFloatingSettingsFragment.setChecked(true);
                    SharedPrefs.getInstance(this).putBoolean("ENABLE_FLOATING", true);
                }
            }
        } else {
            // Every other request code goes to the base class handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //handle permission request result
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Worked cases with one permission: granted gives allowCount 1, which equals the length,
        // so device info is shown. Denied without a rationale gives denyCount 1, so nothing
        // happens. Denied with a rationale is skipped, leaving both counts at 0, which is less
        // than the length, so the request is sent again.
        int allowCount = 0;
        int denyCount = 0;
        // permissions that still show a rationale are not counted
        for (int i = 0; i < permissions.length; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                if (ActivityCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    //allowed
                    allowCount++;
                } else {
                    //denied
                    denyCount++;
                }
            }
        }
        if (denyCount == 0) {
            if (allowCount == permissions.length) {
                showDeviceInfo();
            } else {
                //request permission again
                requestPhoneStatePermission();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Below Android M there are no runtime permissions, so nothing is requested.
     */
    private void requestPhoneStatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                            Manifest.permission.READ_PHONE_STATE},
                    READ_REQUEST_CODE);
        }
    }

    /**
     * The device name is "BRAND MODEL" in upper case; for example, brand "abc" and model "d1" give
     * "ABC D1". The third text view gets SystemUtils.getStorageUsageText, not a CPU value.
     */
    private void showDeviceInfo() {
        String buildVersion = Build.VERSION.RELEASE;
        String deviceVersion = Build.BRAND + " " + Build.MODEL;
        tvNameDeviceSettingsFragment.setText(deviceVersion.toUpperCase());
        String deviceInfo = buildVersion;
        tvVersionPhoneSettingsFragment.setText(deviceInfo);
        tvVersionPhoneSettingsFragment.setText(deviceInfo);
        tvCPUSettingsFragment.setText(SystemUtils.getStorageUsageText());
    }

    /**
     * The two actions are plain app-defined strings. The receiver registered here must be
     * unregistered, which onDestroy does.
     */
    private void registerActionReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("ACTION_EXIT_NOTIFY");
        iFilter.addAction("FINISH_FLOATING_VIEW");

        this.actionReceiver = new SettingsStateReceiver(this);
        registerReceiver(actionReceiver, iFilter);
    }

    /**
     * Row taps arrive here. The SwitchButtons have their own listeners attached in setListeners,
     * which makes a separate path.
     */
    @OnClick({R.id.rl_on_off_notify, R.id.rl_rate_app_fragment_settings, R.id.rl_on_off_floating,
            R.id.ln_share_app_settings_fragment, R.id.rl_app_mgr_settings_act})
    public void onClick(View view) {
        switch (view.getId()) {
            // CLEAR_TOP together with NEW_TASK reuses an existing AppManagerActivity in its task
            // instead of stacking a new copy.
            case R.id.rl_app_mgr_settings_act:
                AnalyticsTracker.getInstance(this).logEvent("EVENT_APP_MANAGER_ACTIVITY");
                Intent intent = new Intent();
                intent.setClass(SettingsActivity.this, AppManagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_rate_app_fragment_settings:
                AnalyticsTracker.getInstance(this).logEvent("CLICK_RATE_SETTINGS_SCREEN");
                SystemUtils.openAppStorePage(this);
                break;
            case R.id.ln_share_app_settings_fragment:
                AnalyticsTracker.getInstance(this).logEvent("CLICK_SHARE_SETTINGS_SCREEN");
                SystemUtils.shareAppLink(this);
                break;
            case R.id.rl_on_off_floating:
                // floatingView picks the direction. When enabling below Android M, or when overlay
                // permission is already granted, the service is started at once. Otherwise the
                // permission screen opens and onActivityResult finishes the job. Either way the
                // preference, switch and flag are set to on right away.
                if (!floatingView) {
                    AnalyticsTracker.getInstance(this).logEvent("CLICK_ON_FLOATING_SETTINGS_SCREEN");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(this)) {
                            Intent i = new Intent(
                                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + this.getPackageName()));
                            this.startActivityForResult(i, OVERLAY_PERMISSION_REQ_CODE);
                        } else {
                            Intent svc = new Intent(this, NotifyAndFloatingService.class);
                            svc.setAction("ACTION_ADD_FLOATING_VIEW");
                            startService(svc);
                        }
                    } else {
                        Intent svc = new Intent(this, NotifyAndFloatingService.class);
                        svc.setAction("ACTION_ADD_FLOATING_VIEW");
                        startService(svc);
                    }
                    SharedPrefs.getInstance(this).putBoolean("ENABLE_FLOATING", true);
                    ivOnOffFloatingSettingsFragment.setChecked(true);
                    floatingView = true;
                } else {
                    AnalyticsTracker.getInstance(this).logEvent("CLICK_OFF_FLOATING_SETTINGS_SCREEN");
                    // Turning the view off uses a broadcast with ACTION_REMOVE_FLOATING_VIEW
                    // rather than a service intent.
                    Intent ret = new Intent("ACTION_REMOVE_FLOATING_VIEW");
                    SettingsActivity.this.sendBroadcast(ret);
                    SharedPrefs.getInstance(SettingsActivity.this).putBoolean("ENABLE_FLOATING", false);
                    ivOnOffFloatingSettingsFragment.setChecked(false);
                    floatingView = false;
                }
                break;
            case R.id.rl_on_off_notify:
                // Turning on starts the service with ACTION_ADD_NOTIFY. Turning off sends the
                // ACTION_REMOVE_NOTIFY broadcast. The flag and the preference follow in both
                // branches.
                if (!notification) {
                    ivOnOffNotifySettingsFragment.setChecked(true);
                    Intent svc = new Intent(this, NotifyAndFloatingService.class);
                    svc.setAction("ACTION_ADD_NOTIFY");
                    startService(svc);
                    SharedPrefs.getInstance(this).putBoolean("ENABLE_NOTIFY", true);
                    AnalyticsTracker.getInstance(this).logEvent("CLICK_ON_NOTIFY_SETTINGS_SCREEN");
                    notification = true;
                } else {
                    ivOnOffNotifySettingsFragment.setChecked(false);
                    SettingsActivity.this.sendBroadcast(new Intent("ACTION_REMOVE_NOTIFY"));
                    SharedPrefs.getInstance(SettingsActivity.this).putBoolean("ENABLE_NOTIFY", false);
                    AnalyticsTracker.getInstance(SettingsActivity.this).logEvent("CLICK_OFF_NOTIFY_SETTINGS_SCREEN");
                    notification = false;
                }
                break;
        }
    }

    private void syncSwitchStates() {
        // without a running service both features are reported as off
        if (floatingService == null) {
            SharedPrefs.getInstance(SettingsActivity.this).putBoolean("ENABLE_FLOATING", false);
            SharedPrefs.getInstance(SettingsActivity.this).putBoolean("ENABLE_NOTIFY", false);
            notification = false;
            floatingView = false;
        }
        // After the reset above, both reads return false. When the service exists, the stored
        // values alone drive the switches and flags.
        if (SharedPrefs.getInstance(SettingsActivity.this).getBoolean("ENABLE_NOTIFY", false)) {
            ivOnOffNotifySettingsFragment.setChecked(true);
            notification = true;
        } else {
            ivOnOffNotifySettingsFragment.setChecked(false);
            notification = false;
        }
        if (SharedPrefs.getInstance(SettingsActivity.this).getBoolean("ENABLE_FLOATING", false)) {
            floatingView = true;
            ivOnOffFloatingSettingsFragment.setChecked(true);
        } else {
            floatingView = false;
            ivOnOffFloatingSettingsFragment.setChecked(false);
        }
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars. A bottom margin equal to
     * the navigation bar height keeps the end of the scroll view above that bar. The cast requires
     * cvSettingsActivity's parent to use FrameLayout params.
     */
    private void adjustLayoutForNavBar() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        int navigationBarHeight = SystemUtils.getNavigationBarHeight(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                cvSettingsActivity.getLayoutParams();
        layoutParams.bottomMargin = navigationBarHeight;
        cvSettingsActivity.setLayoutParams(layoutParams);
    }
}
